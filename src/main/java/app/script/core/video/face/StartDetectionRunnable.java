package app.script.core.video.face;

import ai.cyvato.si_script.video.face.FacePluginView;

import android.view.View;

/**
 * Shows a face tip (a string resource) over the camera; the view's reset task takes it away after
 * three seconds.
 */
public final class StartDetectionRunnable implements Runnable {
    public static final long TIP_DURATION = 3000;

    public final FacePluginView view;
    public final int detectState;

    public StartDetectionRunnable(FacePluginView view, int detectState) {
        this.view = view;
        this.detectState = detectState;
    }

    @Override
    public void run() {
        view.tipView.setText(detectState);
        view.tipsLayout.setVisibility(View.VISIBLE);
        view.tipsLayout.removeCallbacks(view.resetTask);
        view.tipsLayout.postDelayed(view.resetTask, TIP_DURATION);
    }
}
