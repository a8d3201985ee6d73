package ai.cyvato.si_script.ui.view.slideshow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import slideshow.banner.AutoScrollTask;
import slideshow.banner.BannerAdapter;
import slideshow.banner.SlideshowPageRunnable;

/**
 * Looping banner pager. With more than one page the items hold the last page in front and the
 * first page behind the real ones, so position 1 is the first real page; when the pager settles
 * on a padding page it jumps to the real page without animation.
 */
public class SlideshowView extends FrameLayout {

    /**
     * Auto-play period in milliseconds.
     */
    public static final long AUTO_PLAY_PERIOD = 3000L;

    public ViewPager2 viewPager;
    /**
     * Pages shown by the pager, padding pages included.
     */
    public final List items = new ArrayList();
    /**
     * Number of real pages.
     */
    public int pageCount;
    /**
     * Must be an AdvSlideshowListener, because SlideshowPageRunnable casts it.
     */
    public SlideshowListener listener;
    public BannerAdapter.OnBannerClickListener clickListener;
    public BannerAdapter adapter;
    public Timer timer;

    public SlideshowView(Context context) {
        this(context, null);
    }

    public SlideshowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new PageChangeCallback(this));
    }

    /**
     * Replaces all pages and shows the first real one.
     */
    public void setData(List data) {
        pageCount = data.size();
        items.clear();
        if (pageCount > 1) {
            items.add(data.get(pageCount - 1));
            items.addAll(data);
            items.add(data.get(0));
        } else {
            items.addAll(data);
        }
        adapter = new BannerAdapter(getContext());
        adapter.banners.addAll(items);
        adapter.clickListener = clickListener;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pageCount > 1 ? 1 : 0, false);
    }

    public void setListener(SlideshowListener listener, BannerAdapter.OnBannerClickListener clickListener) {
        this.listener = listener;
        this.clickListener = clickListener;
        if (adapter != null) {
            adapter.clickListener = clickListener;
        }
    }

    /**
     * A single page does not scroll.
     */
    public void startAutoPlay() {
        stopAutoPlay();
        if (pageCount > 1) {
            timer = new Timer();
            timer.schedule(new ScrollTimerTask(this), AUTO_PLAY_PERIOD, AUTO_PLAY_PERIOD);
        }
    }

    public void stopAutoPlay() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    /**
     * Declares no methods; the page runnable casts it to AdvSlideshowListener.
     */
    public interface SlideshowListener {
    }

    /**
     * Moves to the next page on the UI thread.
     */
    public static class ScrollTimerTask extends TimerTask {
        public final SlideshowView slideshowView;

        public ScrollTimerTask(SlideshowView slideshowView) {
            this.slideshowView = slideshowView;
        }

        @Override
        public void run() {
            slideshowView.post(new AutoScrollTask(this));
        }
    }

    /**
     * Updates the indicator on each selected page and jumps off the padding pages once the pager
     * is idle.
     */
    public static class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
        public final SlideshowView slideshowView;

        public PageChangeCallback(SlideshowView slideshowView) {
            this.slideshowView = slideshowView;
        }

        @Override
        public void onPageSelected(int position) {
            if (slideshowView.listener != null && slideshowView.pageCount > 0) {
                slideshowView.post(new SlideshowPageRunnable(this, position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state != ViewPager2.SCROLL_STATE_IDLE || slideshowView.pageCount <= 1) {
                return;
            }
            int current = slideshowView.viewPager.getCurrentItem();
            if (current == 0) {
                slideshowView.viewPager.setCurrentItem(slideshowView.pageCount, false);
            } else if (current == slideshowView.pageCount + 1) {
                slideshowView.viewPager.setCurrentItem(1, false);
            }
        }
    }
}
