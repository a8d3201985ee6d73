/*
 * Timer step for a SlideshowView that advances its ViewPager2 by at most one page.
 */
package slideshow.banner;

import ai.cyvato.si_script.ui.view.slideshow.SlideshowView;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Moves the pager one page forward unless it already shows the last page.
 */
public final class AutoScrollTask implements Runnable {
    public final SlideshowView.ScrollTimerTask task;

    public AutoScrollTask(SlideshowView.ScrollTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        SlideshowView.ScrollTimerTask task = this.task;
        ViewPager2 viewPager = task.slideshowView.viewPager;
        // With 5 items, index 2 moves to 3, while index 4 stays at 4 because 5 exceeds the last
        // index, 4.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1 <= task.slideshowView.items.size() - 1 ? task.slideshowView.viewPager.getCurrentItem() + 1 : task.slideshowView.viewPager.getCurrentItem());
    }
}
