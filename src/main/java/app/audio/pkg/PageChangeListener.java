/*
 * Keeps RecordBraleViaActivity.currentIndex in step with the selected ViewPager2 page and starts
 * playback when a new page other than the first is selected. A callback for the index already
 * stored does nothing, so it neither replays audio nor changes state.
 */
package app.audio.pkg;

import ai.cyvato.si_script.bean.tts.MakeBraleViaDetailBean;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import androidx.viewpager2.widget.ViewPager2;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final RecordBraleViaActivity activity;

    public PageChangeListener(RecordBraleViaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // For example, moving from page 2 to page 3 sets currentIndex to 3 before playAudio runs;
        // a second callback with position 3 then takes the else branch and returns.
        if (activity.currentIndex != position) {
            activity.currentIndex = position;
            // Page 0 never starts playback. Other pages play, with the second flag following
            // MakeBraleViaDetailBean.mAutoRead.
            if (position != 0) {
                if (!MakeBraleViaDetailBean.mAutoRead) {
                    activity.playAudio(false, false);
                } else {
                    activity.playAudio(false, true);
                }
            }
        } else {
            return;
        }
    }
}
