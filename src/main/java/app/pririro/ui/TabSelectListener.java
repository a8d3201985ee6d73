/*
 * Moves the store pager to the tapped group's index. When the page changes, ViewPager2 reports it
 * to PageChangeListener, which updates both tab adapters and selectedIndex, so tab state follows
 * the pager.
 */
package app.pririro.ui;

import ai.cyvato.si_script.bean.pririro.TorreVioStoreGroup;
import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment;

import app.torrevio.ui.DigitalGroupAdapter;

public final class TabSelectListener implements DigitalGroupAdapter.OnGroupSelectListener {
    public final PririRoFragment fragment;

    @Override // app.torrevio.ui.DigitalGroupAdapter.OnGroupSelectListener
    public final void onGroupSelected(int i, TorreVioStoreGroup torreVioStoreGroup) {
        this.fragment.torreVioPager.setCurrentItem(i);
    }

    public TabSelectListener(PririRoFragment pririRoFragment) {
        this.fragment = pririRoFragment;
    }
}
