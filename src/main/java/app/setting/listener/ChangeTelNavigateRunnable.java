/*
 * Opens the second phone-change screen from the activity held by a ChangeTelCallback, then
 * finishes that first screen so Back does not return to it.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.setting.ChangeTel2Activity;

import android.content.Intent;

/**
 * 去下一页 修改手机号
 */
public final class ChangeTelNavigateRunnable implements Runnable {

    public final ChangeTelCallback task;

    public ChangeTelNavigateRunnable(ChangeTelCallback task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.startActivity(new Intent(task.activity.activity,
                ChangeTel2Activity.class));
        task.activity.finish();
    }
}
