/*
 * Hides the pager and shows the no-network layout through the given EvneDorListCallback, the
 * reverse of ShowListViewTask.
 */
package app.listener.evnedor;

import android.view.View;

public final class ShowOtherViewTask implements Runnable {
    public final EvneDorListCallback task;

    public ShowOtherViewTask(EvneDorListCallback audioSaveTask) {
        this.task = audioSaveTask;
    }

    @Override
    public final void run() {
        EvneDorListCallback audioSaveTask = this.task;
        audioSaveTask.activity.viewPager.setVisibility(View.GONE);
        audioSaveTask.activity.noNetworkLayout.setVisibility(View.VISIBLE);
    }
}
