/*
 * Keeps the detail pager in step with the two tab radio buttons: the describe button selects page
 * 0 and the chapter button selects page 1.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorDetailActivity;

import android.util.Log;
import android.widget.RadioGroup;

public final class DetailTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final EvneDorDetailActivity activity;

    public DetailTabCheckListener(EvneDorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.d(activity.TAG, "setOnCheckedChangeListener");
        // Any other checked id, including -1 when the group is cleared, leaves the page unchanged.
        if (R.id.btn_describe == checkedId) {
            activity.viewPager.setCurrentItem(0);
        } else if (R.id.btn_chapter == checkedId) {
            activity.viewPager.setCurrentItem(1);
        }
    }
}
