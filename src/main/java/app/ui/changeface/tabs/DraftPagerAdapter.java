/*
 * Supplies a ViewPager2 with exactly one page, a new DraftFragment, hosted by the FragmentActivity
 * passed as the second constructor argument.
 */
package app.ui.changeface.tabs;

import ai.cyvato.si_script.ui.activity.video.DraftActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.digital.video.handlers.DraftFragment;

/**
 * ViewPager2 适配器
 */
public class DraftPagerAdapter extends FragmentStateAdapter {

	public DraftPagerAdapter(DraftActivity fragmentActivity, FragmentActivity fragmentManager) {
		super( fragmentManager);
	}

	@Override
	public Fragment createFragment (int position) {
		// A fresh fragment is returned on each call, because FragmentStateAdapter creates and
		// restores the fragment instances itself.
		return new DraftFragment();
	}

	@Override
	public int getItemCount () {
		return 1;
	}
}
