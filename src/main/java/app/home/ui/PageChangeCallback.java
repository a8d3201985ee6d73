/*
 * On each page selection, updates the create fragment's views to match the selected page. The
 * script manage layout is shown only on the script page and the manage state is reset. The label
 * adapter and the label list are moved to the selected position, when they exist.
 */
package app.home.ui;

import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.main.ui.MoreCreateLabelAdapter;

/*
 * Keeps the manage layout, the label adapter selection and the label list
 * in step with the selected page.
 */
public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final CreateFragment host;

    public PageChangeCallback(CreateFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        CreateFragment fragment = this.host;
        // Visible only when the position equals the SCRIPT label type.
        fragment.manageScriptLayout.setVisibility(
                MoreCreateLabelEnum.SCRIPT.getType() == position
                        ? View.VISIBLE : View.GONE);
        // Resets the manage state on every page change, including a return to the script page.
        fragment.setManageLayoutState(null, false);
        MoreCreateLabelAdapter adapter = fragment.labelAdapter;
        if (adapter != null) {
            // The page position is stored as the selected type, so page order must match label
            // types.
            adapter.selectedType = position;
            adapter.notifyDataSetChanged();
        }
        RecyclerView labelList = this.host.labelList;
        // May still be null if the list is not set up; the scroll is then skipped.
        if (labelList != null) {
            labelList.smoothScrollToPosition(position);
        }
    }
}
