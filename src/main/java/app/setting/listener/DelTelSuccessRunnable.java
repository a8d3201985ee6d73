/*
 * Ends the account-deletion flow. It shows the success toast, refreshes all notifications and
 * starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, using the screen held by
 * DelTel2DeleteCallback.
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
public final class DelTelSuccessRunnable implements Runnable {

    public final DelTel2DeleteCallback task;

    public DelTelSuccessRunnable(DelTel2DeleteCallback task) {
        this.task = task;
    }

    @Override
    public final void run() {
        MediaUtil.showToast(task.activity.getString(R.string.tv_del_tel_success));
        SiScript.refreshNotifies(NotifyEnum.ALL);
        Intent intent = new Intent(task.activity.activity, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.activity.startActivity(intent);
    }
}
