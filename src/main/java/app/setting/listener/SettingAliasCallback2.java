/*
 * Logs the outcome of a push-alias deletion made from SettingActivity, passing the success flag
 * and returned message with that activity's TAG to TextHelper.logInfoConcat.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.setting.SettingActivity;

import com.umeng.message.api.UPushAliasCallback;

import app.text.TextHelper;

//清空别名2
public final class SettingAliasCallback2 implements UPushAliasCallback {

    public final SettingActivity activity;

    public SettingAliasCallback2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(boolean b, String s) {
        TextHelper.logInfoConcat("delAlias ", b, " msg:", s, activity.TAG);
    }
}
