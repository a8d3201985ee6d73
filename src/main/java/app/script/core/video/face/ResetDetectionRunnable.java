package app.script.core.video.face;

import ai.cyvato.si_script.video.face.FacePluginView;

import android.view.View;

/**
 * Hides the face tip; detection picks up again two seconds later, as after construction.
 */
public final class ResetDetectionRunnable implements Runnable {
    public final FacePluginView view;

    public ResetDetectionRunnable(FacePluginView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.tipsLayout.setVisibility(View.INVISIBLE);
        view.tipsLayout.postDelayed(view.readyTask, 2000);
    }
}
