package app.listener.evnedor;

import android.view.View;

/**
 * Hides the host list and shows the other view. This is the reverse of ShowListViewTask.
 */
public final class ShowOtherViewTask implements Runnable {
    public final AudioSaveTask task;

    public ShowOtherViewTask(AudioSaveTask audioSaveTask) {
        this.task = audioSaveTask;
    }

    @Override
    public final void run() {
        AudioSaveTask audioSaveTask = this.task;
        audioSaveTask.host.listView.setVisibility(View.GONE);
        audioSaveTask.host.otherView.setVisibility(View.VISIBLE);
    }
}
