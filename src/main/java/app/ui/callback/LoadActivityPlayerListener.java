/*
 * Starts LoadActivity's countdown once its player reports playing. The countDownTimer null check
 * keeps later play events from starting another countdown while a timer exists.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.LoadActivity;
import ai.cyvato.si_script.utils.VideoPlayerUtil;

public class LoadActivityPlayerListener extends VideoPlayerUtil.PlayerCallback {

    public final LoadActivity activity;

    public LoadActivityPlayerListener(LoadActivity loadActivity) {
        this.activity = loadActivity;
    }
    @Override
    public void onPlayingChanged(boolean playing) {
        if (playing && activity.countDownTimer == null) {
            activity.startCountdown();
        }
    }
}
