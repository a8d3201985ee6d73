/*
 * Keeps the detail screen's two tab buttons in step with its pager, so swiping to a page checks
 * the matching tab.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.ui.activity.evnedor.EvneDorDetailActivity;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

public class DetailPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final EvneDorDetailActivity activity;

    public DetailPageChangeListener(EvneDorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        Log.d(activity.TAG, "mPageCb");
        // Page 0 checks the description tab and page 1 checks the chapter tab; any other position
        // changes no tab.
        if (position == 0) {
            activity.describeTab.setChecked(true);
        } else if (position == 1) {
            activity.chapterTab.setChecked(true);
        }
    }

}
