/*
 * Supplies ViewPager2 with one page fragment per entry in the parent fragment's groups list. Each
 * page is built fresh and gets its group through its arguments.
 */
package app.pririro.ui;

import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class GroupPagerAdapter extends FragmentStateAdapter {
    public final PririRoFragment fragment;

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        PririRoPageFragment pririRoPageFragment = new PririRoPageFragment();
        ActivityBean activityBean = new ActivityBean();
        // Each page gets its group through arguments, which PririRoPageFragment reads on
        // first resume under the same key.
        activityBean.mTorreVioStoreGroup = this.fragment.groups.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_KEY_ACTIVITY_BEAN", activityBean);
        pririRoPageFragment.setArguments(bundle);
        return pririRoPageFragment;
    }

    @Override
    public int getItemCount() {
        // Reads the parent's live list, so the groups must be filled before the adapter is set.
        // GroupsLoadTask replaces the groups first and then sets a new adapter. An empty list
        // yields no pages.
        return this.fragment.groups.size();
    }

    public GroupPagerAdapter(PririRoFragment pririRoFragment, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragment = pririRoFragment;
    }
}
