/*
 * Switches the watermark screen between its support-app panel and its video panel, then loads a
 * URL into the player. The upload callback posts it with visible set to true after it receives a
 * result URL.
 */
package app.ui.watermark;

import ai.cyvato.si_script.ui.activity.watermark.WatermarkCLearActivity;
import ai.cyvato.si_script.utils.VideoPlayerUtil;

import android.view.View;

/**
 * 更新 url 和可见性
 */
public final class PlayerUrlUpdater implements Runnable {

    public final WatermarkCLearActivity activity;
    public final boolean visible;
    public final String url;

    public PlayerUrlUpdater(WatermarkCLearActivity activity, boolean visible, String url) {
        this.activity = activity;
        this.visible = visible;
        this.url = url;
    }

    @Override
    public final void run() {
        WatermarkCLearActivity activity = this.activity;
        boolean visible = this.visible;
        String url = this.url;
        // The two panels are always set opposite to each other; visible true hides the support
        // panel as INVISIBLE, which keeps its layout space, and shows the video panel.
        activity.supportContent.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        activity.videoContent.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        VideoPlayerUtil player = activity.videoPlayer;
        // If the player has not been created, only the visibility changes and the URL is not
        // loaded.
        if (player != null) {
            player.setPath(url);
            player.prepareMedia();
        }
    }
}
