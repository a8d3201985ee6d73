/*
 * Handles the two buttons of HomeFragment's notification-permission dialog. Both dismiss the
 * dialog if it is showing and store "asked_notify" as true, which stops both guide listeners from
 * offering it again. Only confirm also opens the system notification settings.
 */
package app.home.ui;

import ai.cyvato.si_script.SiScript;

import app.login.util.TimeUtils;
import app.ui.dialog.ConfirmDialog;

public class NotifyPermissionCallback implements ConfirmDialog.ConfirmDialogListener {
    public final HomeFragment host;

    public NotifyPermissionCallback(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onConfirm(String flag, Object[] ext) {
        if (host.notifyPermissionDialog != null && host.notifyPermissionDialog.isShowing()) {
            host.notifyPermissionDialog.dismiss();
        }
        // The flag is written before the settings screen opens, so the dialog counts as answered
        // even if the user changes nothing.
        SiScript.getDeviceSharedPreferences().edit().putBoolean("asked_notify", true).apply();
        TimeUtils.openNotificationSettings(host.activity);
    }

    @Override
    public void onCancel(String flag, Object[] ext) {
        if (host.notifyPermissionDialog != null && host.notifyPermissionDialog.isShowing()) {
            host.notifyPermissionDialog.dismiss();
        }
        SiScript.getDeviceSharedPreferences().edit().putBoolean("asked_notify", true).apply();
    }
}
