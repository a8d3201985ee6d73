/*
 * Handles the login screen's activity result: success refreshes all notifications and opens the
 * main screen, and any other code finishes the activity, usually after a failure toast.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.login.LoginActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import app.media.MediaUtil;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class LoginResultHandler implements ActivityResultCallback
{
    public final BaseActivity activity;
    public LoginResultHandler(BaseActivity activity) { this.activity = activity; }

    @Override
    public void onActivityResult(Object result) {
        // Cleared first for every result code, so the flag never stays set once the login screen
        // has returned.
        activity.isLogin = false;
        ActivityResult ar = (ActivityResult) result;
        int code = ar.getResultCode();
        if (code == Activity.RESULT_OK) {
            SiScript.refreshNotifies(NotifyEnum.ALL);
            Intent intent = new Intent(activity.activity, MainActivity.class);
            // CLEAR_TOP removes activities above an existing MainActivity instead of stacking
            // another copy; the jump extra carries 6.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 6);
            activity.startActivity(intent);
        } else {
            // Only LoginActivity's no-toast code finishes silently; cancel and other codes show
            // the failure toast first.
            if(code != LoginActivity.Companion.getRESULT_NO_TOAST()){
                MediaUtil.showToastRes(activity.activity, R.string.si_base_login_fail);
            }
            activity.finish();
        }
    }
}
