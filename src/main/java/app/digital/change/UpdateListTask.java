/*
 * Applies a loaded digital list on the UI thread after CountDigitalsTask has counted it. It closes
 * the parent's loading dialog, stops the refresh spinner and replaces the adapter's items and
 * custom count. It then restores or clears the selection and switches between the empty layout and
 * the list, with a matching start-button label.
 */
package app.digital.change;

import ai.cyvato.si_script.R;

import android.app.Dialog;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.property.category.DigitalPropertyFragment;
import app.digital.adapter.TorreVioAdapter;

import java.util.List;

/**
 * 功能：在主线程刷新数字人列表
* */
public final class UpdateListTask implements Runnable {
    public final SelectDigitalFragment owner;
    public final List list;
    public final int count;

    public UpdateListTask(SelectDigitalFragment selectDigitalFragment, List list, int count) {
        this.owner = selectDigitalFragment;
        this.list = list;
        this.count = count;
    }

    @Override
    public final void run() {
        SelectDigitalFragment owner = this.owner;
        List list = this.list;
        int count = this.count;
        // The parent's loading dialog is closed only when the parent is a DigitalPropertyFragment that
        // reports it is loading.
        if (owner.getParentFragment() instanceof DigitalPropertyFragment
                && ((DigitalPropertyFragment) owner.getParentFragment()).isDialogShowing()) {
            Dialog loadingDialog = ((DigitalPropertyFragment) owner.getParentFragment()).loadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        SwipeRefreshLayout refreshLayout = owner.refreshLayout;
        refreshLayout.setRefreshing(false);
        TorreVioAdapter adapter = owner.listAdapter;
        // count is the figure, low and high total computed by CountDigitalsTask.
        adapter.customNum = count;
        // Items are cleared first, so each load replaces the list rather than appending to it; a
        // null list leaves the adapter empty.
        adapter.items.clear();
        if (list != null) {
            adapter.items.addAll(list);
        }
        // Expects the parent to be a DigitalPropertyFragment. In list-only mode, or with an empty list,
        // the selection is cleared with index -1.
        if (!owner.activityBean.justList && owner.listAdapter.items.size() > 0) {
            owner.selectDigitalById(((DigitalPropertyFragment) owner.getParentFragment()).lastUsedDigitalId);
        } else {
            owner.setSelectedPosition(-1, null);
        }
        // Example: with 0 items the empty layout shows, the list is hidden and the button reads
        // tv_digital_make_now, which sends PickerClickListener down its FenroTecVideoActivity
        // path.
        owner.emptyLayout.setVisibility(owner.listAdapter.items.size() > 0 ? View.GONE : View.VISIBLE);
        owner.refreshLayout.setVisibility(owner.listAdapter.items.size() <= 0 ? View.GONE : View.VISIBLE);
        owner.startButton.setText(owner.getString(owner.listAdapter.items.size() == 0
                ? R.string.tv_digital_make_now : R.string.tv_go_to_make));
    }

}
