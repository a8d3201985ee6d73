package app.listener.evnedor;

import android.view.View;

/**
 * Shows the host list and hides the other view. This is the reverse of ShowOtherViewTask.
 */
public final class ShowListViewTask implements Runnable {
    public final AudioSaveTask task;

    public ShowListViewTask(AudioSaveTask audioSaveTask) {
        this.task = audioSaveTask;
    }

    @Override
    public final void run() {
        AudioSaveTask audioSaveTask = this.task;
        audioSaveTask.host.listView.setVisibility(View.VISIBLE);
        audioSaveTask.host.otherView.setVisibility(View.GONE);
    }
}
