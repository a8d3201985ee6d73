/*
 * Does the same logging as ChangeTel2AliasCallback, but is attached to the other of the two
 * deleteAlias calls in ChangeTel2VerifyCallback, so both results are logged under the "delAlias"
 * prefix.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.setting.ChangeTel2Activity;

import app.text.TextHelper;

import com.umeng.message.api.UPushAliasCallback;

/**
 * 修改手机号 别名回调alt
 */
public final class ChangeTel2AliasCallbackAlt implements UPushAliasCallback {

    public final ChangeTel2Activity activity;

    public ChangeTel2AliasCallbackAlt(ChangeTel2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(boolean success, String message) {
        TextHelper.logInfoConcat("delAlias ", success, " msg:", message, activity.TAG);
    }
}
