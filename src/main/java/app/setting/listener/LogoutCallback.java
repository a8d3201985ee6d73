/*
 * Handles the logout confirm dialog. Cancel only dismisses it. Confirm dismisses it, removes the
 * user's push alias, clears the stored user info, opens LoginActivity and finishes the settings
 * screen.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.login.LoginActivity;
import ai.cyvato.si_script.ui.activity.setting.SettingActivity;

import android.content.Intent;

import app.media.MediaUtil;
import app.ui.dialog.ConfirmDialog;

import com.umeng.message.PushAgent;

/**
 * 退出登录
 */
public class LogoutCallback implements ConfirmDialog.ConfirmDialogListener {

    public final SettingActivity activity;

    public LogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String title, Object[] obj) {
        if (activity.logoutDialog != null && activity.logoutDialog.isShowing())
            activity.logoutDialog.dismiss();

        PushAgent pushAgent = PushAgent.getInstance(activity.activity);
        String userId = MediaUtil.getUserInfo().userId;
        // An empty userId skips alias removal. Otherwise deleteAlias runs with the two arguments
        // in each order, each logged by its own callback, and the user info is cleared right after
        // these calls return.
        if (!"".equals(userId)) {
            pushAgent.deleteAlias(userId, "userId", new SettingAliasCallback(activity));
            pushAgent.deleteAlias("userId", userId, new SettingAliasCallback2(activity));
        }

        MediaUtil.clearUserInfo();
        activity.startActivity(new Intent(activity.activity, LoginActivity.class));
        activity.finish();
    }

    @Override
    public void onCancel(String title, Object[] obj) {
        if (activity.logoutDialog != null && activity.logoutDialog.isShowing())
            activity.logoutDialog.dismiss();
    }
}
