/*
 * Supplies the ViewPager2 pages: position 0 is a ModelMarketFragment and every other position is a
 * ModelCardListFragment. The given manager and lifecycle go to FragmentStateAdapter, which creates
 * and restores the pages.
 */
package app.card.market;

import ai.cyvato.si_script.ui.fragment.card.ModelListWithBuyFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ModelPagerAdapter extends FragmentStateAdapter {
    public ModelPagerAdapter(ModelListWithBuyFragment modelListWithBuyFragment, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        return position == 0 ? new ModelMarketFragment() : new ModelCardListFragment();
    }

    @Override
    public int getItemCount() {
        // Must match the positions createFragment handles; with 2 pages, only position 1 gets a
        // ModelCardListFragment.
        return 2;
    }
}
