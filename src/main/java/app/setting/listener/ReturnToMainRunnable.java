/*
 * Ends a theme change on SettingThemeActivity: it dismisses the loading dialog, starts
 * MainActivity and finishes the theme screen.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.activity.setting.SettingThemeActivity;

import android.content.Intent;

/**
 * 设置成功回到MainActivity
 */
public final class ReturnToMainRunnable implements Runnable {

    public final SettingThemeActivity activity;

    public ReturnToMainRunnable(SettingThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The null and isShowing checks let this run even when no dialog was created or it was
        // already closed.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();

        activity.startActivity(new Intent(activity.activity, MainActivity.class));
        activity.finish();
    }
}
