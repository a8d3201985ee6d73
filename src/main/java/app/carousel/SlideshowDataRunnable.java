/*
 * Loads a list of banner items into an AdvFragment's slideshow, then builds the matching
 * page-indicator dots in the fragment's pointRecycler.
 */
package app.carousel;

import ai.cyvato.si_script.ui.fragment.common.AdvFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import slideshow.banner.PointIndicatorAdapter;

public final class SlideshowDataRunnable implements Runnable {
    public final AdvFragment fragment;

    public final List items;

    public SlideshowDataRunnable(AdvFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }


    @Override
    public final void run() {
        AdvFragment fragment = this.fragment;
        List items = this.items;
        Objects.requireNonNull(fragment);
        // A null list leaves both the slideshow and the indicator unchanged.
        if (items != null) {
            fragment.slideshow.setData(items);
            fragment.slideshow.setListener(new AdvSlideshowListener(fragment), new SlideshowClickCallback(fragment));
            // A new indicator adapter is built on each run and replaces any earlier one.
            fragment.bannerAdapter = new PointIndicatorAdapter(fragment.activity);
            ArrayList points = new ArrayList();
            // Adds one indicator entry per item, holding its index: three items give the points 0,
            // 1 and 2.
            for (int i = 0; i < items.size(); i++) {
                points.add(i);
            }
            PointIndicatorAdapter adapter = fragment.bannerAdapter;
            Object[] array = new Object[0];
            // The points are replaced and the tags are set to an empty array before the adapter is
            // attached to pointRecycler.
            adapter.points.clear();
            adapter.points.addAll(points);
            adapter.tags = array;
            fragment.pointRecycler.setAdapter(adapter);
        }
    }
}
