/*
 * Slideshow listener that only stores the AdvFragment it is built for; SlideshowDataRunnable
 * attaches one to that fragment's slideshow.
 */
package app.carousel;

import ai.cyvato.si_script.ui.fragment.common.AdvFragment;
import ai.cyvato.si_script.ui.view.slideshow.SlideshowView;

public final class AdvSlideshowListener implements SlideshowView.SlideshowListener {
    public final AdvFragment fragment;

    public AdvSlideshowListener(AdvFragment fragment) {
        this.fragment = fragment;
    }
}
