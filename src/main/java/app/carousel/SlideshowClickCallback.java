/*
 * Banner click listener that only stores its AdvFragment; SlideshowDataRunnable passes one to the
 * slideshow together with an AdvSlideshowListener.
 */
package app.carousel;

import ai.cyvato.si_script.ui.fragment.common.AdvFragment;

import slideshow.banner.BannerAdapter;

public final class SlideshowClickCallback implements BannerAdapter.OnBannerClickListener {
    public final AdvFragment fragment;

    public SlideshowClickCallback(AdvFragment fragment) {
        this.fragment = fragment;
    }
}
