/*
 * Hides the AudioActivity's count-down layout; RecordStartTask posts this 500 ms after recording
 * starts.
 */
package app.ui.callback;

import android.view.View;

public final class HideRecordViewTask implements Runnable {
    public final RecordTimerTask holder;

    public HideRecordViewTask(RecordTimerTask holder) {
        this.holder = holder;
    }

    public final void run() {
        this.holder.activity.countDownLayout.setVisibility(View.GONE);
    }
}
