/*
 * Gives the detail pager exactly two pages, using fragments the activity already holds instead of
 * creating new ones.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.ui.activity.evnedor.EvneDorDetailActivity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class DetailPagerAdapter extends FragmentStateAdapter {
    public final EvneDorDetailActivity activity;

    public DetailPagerAdapter(EvneDorDetailActivity activity, @NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position 0 returns the description fragment and every other position returns the chapter
        // fragment, so both must be set on the activity before the pager asks for a page.
        if (position == 0) {
            return activity.describeFragment;
        } else {
            return activity.chapterFragment;
        }

    }

    @Override
    public int getItemCount() {
        // This count matches the two branches of createFragment and the two tabs checked by the
        // page listener.
        return 2;
    }
}
