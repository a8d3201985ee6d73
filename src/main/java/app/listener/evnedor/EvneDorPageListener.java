/*
 * Keeps the type strip matched to the swiped page: for a valid position it scrolls the strip to
 * that index and marks that page's type as selected.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.bean.evnedor.EvneDorType;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorActivity;

import androidx.viewpager2.widget.ViewPager2;

public class EvneDorPageListener extends ViewPager2.OnPageChangeCallback {
    public final EvneDorActivity activity;

    public EvneDorPageListener(EvneDorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Positions outside the list, a null list and null entries are ignored, so get() is never
        // called out of range.
        if (0 <= position && activity.types != null && position < activity.types.size()) {
            if (activity.types.get(position) != null) {
                EvneDorType type = activity.types.get(position);
                // The type strip scrolls to the same index as the page. The key uses the
                // catType_type format set by EvneDorRefreshTask.
                activity.typeList.smoothScrollToPosition(position);
                if (activity.typeAdapter != null) {
                    // Example: catType 3 and type 7 give the key "3_7".
                    activity.typeAdapter.selectedKey = type.catType + "_" + type.type;
                    activity.typeAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
