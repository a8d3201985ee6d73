/*
 * Drives the settle animation of an IndicatorSeekBar. On each frame it recomputes progress from
 * the animator's value, moves the thumb, notifies seek listeners, refreshes the indicator if it is
 * visible, and redraws.
 */
package seekbar.indicator;

import ai.cyvato.si_script.ui.view.seekbar.IndicatorSeekBar;

import android.animation.ValueAnimator;

/**
 * Moves the progress from the release point toward the chosen tick while the animator runs.
 */
public class SeekBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final IndicatorSeekBar seekBar;
    public final float progressOffset;
    public final int thumbIndex;

    public SeekBarAnimatorListener(IndicatorSeekBar seekBar, float progressOffset, int thumbIndex) {
        this.seekBar = seekBar;
        this.progressOffset = progressOffset;
        this.thumbIndex = thumbIndex;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        seekBar.lastProgress = seekBar.progress;
        // The sign of the gap to the target tick picks the direction. With offset 50 and tick 40
        // the value is subtracted, so 10 gives 40. With offset 30 and tick 40 it is added, so 10
        // also gives 40.
        if (progressOffset - seekBar.tickProgress[thumbIndex] > 0) {
            seekBar.progress = progressOffset - (float) animation.getAnimatedValue();
        } else {
            seekBar.progress = (float) animation.getAnimatedValue() + progressOffset;
        }
        seekBar.refreshThumbPosition(seekBar.progress);
        IndicatorSeekBar.notifySeekChange(seekBar, false);
        if (seekBar.indicator != null && seekBar.indicatorVisible) {
            seekBar.indicator.refresh();
            seekBar.updateIndicator();
        }
        seekBar.invalidate();
    }
}
