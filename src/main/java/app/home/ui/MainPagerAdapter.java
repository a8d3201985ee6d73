/*
 * Supplies the pages of the home ViewPager2. The page count is the size of
 * MainPageBottomCategoryEnum's main-page list. Each position is matched against the mIndex of the
 * DIGITAL, CARD and DIGITAL_STORE entries, so the order of the pages comes from those enum indices
 * and not from the position value itself.
 */
package app.home.ui;

import ai.cyvato.si_script.bean.main.MainPageBottomCategoryEnum;
import ai.cyvato.si_script.ui.fragment.card.CardListFragment;
import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment;
import ai.cyvato.si_script.ui.fragment.videomodel.VideoModelFragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.carousel.BaseFragment;

/**
 * 首页ViewPager适配器
 */
public class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(HomeFragment home, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        BaseFragment fragment = null;
        if(position == MainPageBottomCategoryEnum.DIGITAL.getMIndex()) {
            fragment = new VideoModelFragment();
        } else if(position == MainPageBottomCategoryEnum.CARD.getMIndex()) {
            fragment = new CardListFragment();
        } else if(position == MainPageBottomCategoryEnum.DIGITAL_STORE.getMIndex()) {
            PririRoFragment storeFragment = new PririRoFragment();
            // A freshly constructed fragment has normally not built its views yet, so the title
            // may be null here; titleHidden is set either way.
            View title = storeFragment.layoutTitle;
            if(title != null) {
                title.setVisibility(View.GONE);
            }
            storeFragment.titleHidden = true;
            fragment = storeFragment;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // The count comes from the enum's companion list and is read on every call.
        return MainPageBottomCategoryEnum.Companion.getMainPage().size();
    }

}
