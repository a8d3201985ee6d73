/*
 * Declares two callbacks, one for releasing a page and one for selecting a page, each given the
 * page position.
 */
package app.script.view;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface ScriptMarker {

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
