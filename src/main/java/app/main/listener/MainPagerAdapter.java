/*
 * Supplies the three main tabs to a ViewPager2: home at position 0, create at 1 and mine at 2.
 * When the create or mine fragment is built, a matching jump code from the activity's launch
 * intent is copied into the fragment's arguments and then removed from the intent. One such code
 * is the 4 that SelectScriptResultCallback sets.
 */
package app.main.listener;

import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.home.ui.CreateFragment;
import app.home.ui.HomeFragment;
import app.home.ui.MineTabFragment;

import java.util.Objects;

public class MainPagerAdapter extends FragmentStateAdapter {

    public final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count is fixed and must match the positions that createFragment handles.
        return 3;
    }

    @Override
    public Fragment createFragment(int i) {
        Fragment fragment = null;
        if (i == 0) {
            fragment = new HomeFragment();
        } else if (1 == i) {
            MainActivity activity2 = this.activity;
            Objects.requireNonNull(activity2);
            fragment = new CreateFragment();
            if (activity2.getIntent() != null) {
                // A missing extra reads as 0, which is in neither tab's list, so no arguments are
                // added.
                int intExtra = activity2.getIntent().getIntExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 0);
                // Hand a pending jump request over to the new fragment once
                if (intExtra == 1 || intExtra == 2 || intExtra == 4 || intExtra == 5 || intExtra == 7 || intExtra == 8
                        || intExtra == 10) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("INTENT_KEY_NEED_JUMP_TO_MAIN", intExtra);
                    fragment.setArguments(bundle);
                    Log.d(activity2.TAG, "newCreateFragment jump");
                    // Removing the extra means a later rebuild of this fragment starts without the
                    // jump.
                    activity2.getIntent().removeExtra("INTENT_KEY_NEED_JUMP_TO_MAIN");
                }
            }
        } else if (2 == i) {
            MainActivity activity2 = this.activity;
            Objects.requireNonNull(activity2);
            fragment = new MineTabFragment();
            if (activity2.getIntent() != null) {
                int intExtra = activity2.getIntent().getIntExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 0);
                // Codes 3, 12 and 13 go to the mine tab, while 1, 2, 4, 5, 7, 8 and 10 go to the
                // create tab, so each code is consumed by at most one tab.
                if (intExtra == 3 || intExtra == 12 || intExtra == 13) {
                    Log.d(activity2.TAG, "new minefragment to digital video");
                    Bundle bundle = new Bundle();
                    bundle.putInt("INTENT_KEY_NEED_JUMP_TO_MAIN", intExtra);
                    fragment.setArguments(bundle);
                    activity2.getIntent().removeExtra("INTENT_KEY_NEED_JUMP_TO_MAIN");
                }
            }
        }
        // A position outside 0 to 2 returns null; getItemCount keeps positions within that range.
        return fragment;
    }
}
