/*
 * Applies the message-notification switch on the permission settings screen. It acts only while
 * the button is pressed, so calls to setChecked from code are ignored.
 */
package app.setting.listener;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.setting.SettingPermissionActivity;

import android.widget.CompoundButton;

import app.login.util.TimeUtils;
import app.push.PushHelper;

/**
 * 开启或者关闭信息通知
 */
public final class MsgNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingPermissionActivity activity;

    public MsgNotifyCheckListener(SettingPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            // Turning the switch on while system notifications are off opens the system settings.
            // Either way, the choice is stored as "<userId>_msgNotify" in the device preferences
            // and passed to PushHelper.bindAlias.
            if (isChecked && !TimeUtils.isNotificationEnabled(activity.activity))
                TimeUtils.openNotificationSettings(activity.activity);

            SiScript.getDeviceSharedPreferences().edit()
                    .putBoolean(activity.userId + "_msgNotify", isChecked).apply();
            PushHelper.bindAlias(isChecked, activity.activity);
        }
    }
}
