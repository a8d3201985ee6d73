/*
 * Keeps the tab strips in step with the group pager. On each page selection it marks the new
 * position in both tab adapters, scrolls the tab list and records the index on the fragment.
 */
package app.pririro.ui;

import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.torrevio.ui.DigitalGroupAdapter;
import app.torrevio.ui.DigitalTabAdapter;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final StoreRequestCallback owner;

    public PageChangeListener(StoreRequestCallback storeRequestCallback) {
        this.owner = storeRequestCallback;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        DigitalGroupAdapter digitalGroupAdapter = this.owner.fragment.tabAdapter;
        if (digitalGroupAdapter != null) {
            digitalGroupAdapter.selectedPosition = position;
            digitalGroupAdapter.notifyDataSetChanged();
        }
        DigitalTabAdapter digitalTabAdapter = this.owner.fragment.torreVioAdapter;
        if (digitalTabAdapter != null) {
            digitalTabAdapter.selectedPosition = position;
            digitalTabAdapter.notifyDataSetChanged();
        }
        PririRoFragment pririRoFragment = this.owner.fragment;
        RecyclerView recyclerView = pririRoFragment.tabRecycler;
        if (recyclerView != null) {
            // Uses selectedIndex before it is updated below, so the scroll runs from the old tab
            // to the new one; moving from page 1 to page 3 passes 1, then 3. With no tab list the
            // scroll is skipped, but the index is still recorded.
            pririRoFragment.layoutManager.smoothScrollBetween(recyclerView, new RecyclerView.State(), pririRoFragment.selectedIndex, position);
        }
        if (pririRoFragment.selectedIndex != position) {
            pririRoFragment.selectedIndex = position;
        }
    }
}
