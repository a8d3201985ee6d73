package slideshow.banner;

import ai.cyvato.si_script.ui.fragment.common.AdvFragment;
import ai.cyvato.si_script.ui.view.slideshow.SlideshowView;

import app.carousel.AdvSlideshowListener;

/**
 * Highlights the indicator point that belongs to the newly selected page.
 */
public final class SlideshowPageRunnable implements Runnable {
    public final SlideshowView.PageChangeCallback listener;
    public final int position;

    public SlideshowPageRunnable(SlideshowView.PageChangeCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        SlideshowView.PageChangeCallback pageListener = this.listener;
        int position = this.position;
        SlideshowView slideshowView = pageListener.slideshowView;

        SlideshowView.SlideshowListener slideshowListener = slideshowView.listener;
        // Maps the pager position to a page index. With pageCount 3, position 1 gives 0 and
        // position 4 gives 0. Position 0 gives 2, the last page. A
        // pageCount of 0 throws ArithmeticException.
        int page = ((position - 1) % slideshowView.pageCount + slideshowView.pageCount) % slideshowView.pageCount;

        // The listener must be an AdvSlideshowListener, or the cast throws.
        AdvFragment fragment = ((AdvSlideshowListener) slideshowListener).fragment;
        PointIndicatorAdapter pointIndicatorAdapter = fragment.bannerAdapter;
        // Without a point adapter, nothing is highlighted.
        if (pointIndicatorAdapter != null) {
            pointIndicatorAdapter.selected = page;
            pointIndicatorAdapter.notifyDataSetChanged();
        }
    }
}
