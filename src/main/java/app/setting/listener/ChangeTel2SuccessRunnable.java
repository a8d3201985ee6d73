/*
 * Runs after a successful phone change. It shows the success toast, refreshes all notifications
 * and starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, using the screen held by the verify
 * callback.
 */
package app.setting.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.content.Intent;

import app.media.MediaUtil;

/**
 * 别名退出之后 重新返回
 */
public final class ChangeTel2SuccessRunnable implements Runnable {

    public final ChangeTel2VerifyCallback task;

    public ChangeTel2SuccessRunnable(ChangeTel2VerifyCallback task) {
        this.task = task;
    }

    @Override
    public final void run() {
        MediaUtil.showToast(task.activity.getString(R.string.tv_change_tel_success));
        SiScript.refreshNotifies(NotifyEnum.ALL);
        Intent intent = new Intent(task.activity.activity, MainActivity.class);
        // With CLEAR_TOP, if a MainActivity is already in the task, the activities above it are
        // finished, including this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.activity.startActivity(intent);
    }
}
