/*
 * Pager adapter that builds one EvneDorFragment per entry of the activity's types list, reading
 * the list fresh on every call.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.ui.activity.evnedor.EvneDorActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import c.a.a.b.b.evnedor.EvneDorFragment;

public class EvneDorPagerAdapter extends FragmentStateAdapter {
    public final EvneDorActivity activity;

    public EvneDorPagerAdapter(EvneDorActivity evneDorActivity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = evneDorActivity;
    }

    @Override
    public Fragment createFragment(int position) {
        // ViewPager2 asks only for positions below getItemCount, so the list is non-null here;
        // each fragment gets the type at the same index.
        return new EvneDorFragment(activity.types.get(position));
    }

    @Override
    public int getItemCount() {
        // A null types list counts as zero pages.
        return activity.types == null ? 0 : activity.types.size();
    }
}
