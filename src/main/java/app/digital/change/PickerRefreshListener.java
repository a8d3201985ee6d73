/*
 * Pull-to-refresh on the digital-selection list calls the fragment's loadDigitals and changes no
 * other state.
 */
package app.digital.change;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 功能：下拉刷新
* */
public final class PickerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SelectDigitalFragment owner;

    public PickerRefreshListener(SelectDigitalFragment selectDigitalFragment) {
        this.owner = selectDigitalFragment;
    }

    @Override
    public final void onRefresh() {
        int index = SelectDigitalFragment.DEFAULT_MODE;
        owner.loadDigitals();
    }

}
