/*
 * Supplies one RecordBraleViaFragment per entry in the activity's details list to a ViewPager2.
 * The page count and each page's data are read from that list at call time, so changing it without
 * notifying the adapter leaves the pager out of step. Each fragment gets a
 * RecordBraleViaActivityHolder that links back to this adapter.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.script.core.ui.fragment.tts.RecordBraleViaFragment;

public class RecordPagerAdapter extends FragmentStateAdapter {
    public final RecordBraleViaActivity activity;
    public RecordPagerAdapter(RecordBraleViaActivity activity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = activity;
    }
    @Override
    public Fragment createFragment(int position) {
        return new RecordBraleViaFragment(activity.details.get(position),
                new RecordBraleViaActivityHolder(this));
    }
    @Override
    public int getItemCount() { return activity.details.size(); }
}
