/*
 * Runs a one-shot reveal of a seek bar's indicator. It attaches a 180 ms alpha animation from 0.1
 * to full opacity, refreshes the indicator through updateIndicator, then shows the view.
 */
package seekbar.indicator;

import ai.cyvato.si_script.ui.view.seekbar.IndicatorSeekBar;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades the seek bar's indicator view in and makes it visible.
 */
public class IndicatorFadeRunnable implements Runnable {

    public final IndicatorSeekBar seekBar;

    public IndicatorFadeRunnable(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        Animation fadeInAnim = new AlphaAnimation(0.1f, 1.0F);
        fadeInAnim.setDuration(180);
        seekBar.indicatorView.setAnimation(fadeInAnim);
        seekBar.updateIndicator();
        // Visibility is set only after the update, so the view appears with refreshed content.
        seekBar.indicatorView.setVisibility(View.VISIBLE);
    }
}
