/*
 * Logs the result of one push-alias removal made after a phone change, tagged with the change
 * screen's TAG; it changes no state.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.setting.ChangeTel2Activity;

import app.text.TextHelper;

import com.umeng.message.api.UPushAliasCallback;

/**
 * 修改手机号 别名回调
 */
public final class ChangeTel2AliasCallback implements UPushAliasCallback {

    /**
     * Used only for its log tag.
     */
    public final ChangeTel2Activity activity;

    public ChangeTel2AliasCallback(ChangeTel2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(boolean success, String message) {
        TextHelper.logInfoConcat("delAlias ", success, " msg:", message, activity.TAG);
    }
}
