/*
 * Shows the pager and hides the no-network layout of the activity reached through the given
 * EvneDorListCallback; ShowOtherViewTask does the reverse.
 */
package app.listener.evnedor;

import android.view.View;

public final class ShowListViewTask implements Runnable {
    public final EvneDorListCallback task;

    public ShowListViewTask(EvneDorListCallback audioSaveTask) {
        this.task = audioSaveTask;
    }

    @Override
    public final void run() {
        EvneDorListCallback audioSaveTask = this.task;
        audioSaveTask.activity.viewPager.setVisibility(View.VISIBLE);
        audioSaveTask.activity.noNetworkLayout.setVisibility(View.GONE);
    }
}
