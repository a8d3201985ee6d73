/*
 * Logs whether one of the push-alias removals made at logout succeeded, along with the message it
 * returned. The log uses the settings screen's TAG and the "delAlias" prefix, and nothing else
 * changes.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.setting.SettingActivity;

import app.text.TextHelper;

import com.umeng.message.api.UPushAliasCallback;

/**
 * 退出登录 别名解绑回调
 */
public final class SettingAliasCallback implements UPushAliasCallback {

    public final SettingActivity activity;

    public SettingAliasCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessage(boolean success, String message) {
        TextHelper.logInfoConcat("delAlias ", success, " msg:", message, activity.TAG);
    }
}
