/*
 * Handles a tap on a label tab. It stores the tapped item's type as the adapter's selection. If
 * that type differs from the page the fragment's pager shows, it refreshes the fragment's label
 * adapter and jumps the pager to that page.
 */
package app.main.ui;

import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.ui.CreateFragment;
import app.home.ui.MenuClickListener;
import app.login.util.TouchUtil;

public final class MoreCreateLabelClickListener implements View.OnClickListener {
    public final MoreCreateLabelAdapter adapter;
    public final MoreCreateLabelEnum item;

    public MoreCreateLabelClickListener(MoreCreateLabelAdapter moreCreateLabelAdapter, MoreCreateLabelEnum moreCreateLabelEnum) {
        this.adapter = moreCreateLabelAdapter;
        this.item = moreCreateLabelEnum;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (TouchUtil.isFastClickWithin(200)) {
            // The selection is stored before the listener check, so it changes even when no
            // listener is set.
            this.adapter.selectedType = this.item.getType();
            MoreCreateLabelAdapter.MoreCreateLabelAdapterListener moreCreateLabelAdapterListener = this.adapter.listener;
            if (moreCreateLabelAdapterListener != null) {
                CreateFragment fragment = ((MenuClickListener) moreCreateLabelAdapterListener).fragment;
                // The item type is used as the pager page index. Tapping the tab of the page
                // already shown does nothing more.
                if (this.item.getType() != fragment.videoPager.getCurrentItem()) {
                    RecyclerView.Adapter labelAdapter = fragment.labelAdapter;
                    if (labelAdapter != null) {
                        // Rebinds every tab so the bold style and color of both the old and new
                        // selection update.
                        labelAdapter.notifyDataSetChanged();
                    }
                    // false turns off the smooth-scroll animation.
                    fragment.videoPager.setCurrentItem(this.item.getType(), false);
                }
            }
        }
    }
}
