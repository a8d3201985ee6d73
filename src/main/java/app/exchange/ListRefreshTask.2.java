package app.exchange;

import ai.cyvato.si_script.bean.order.TimeConsumeBean;

import android.view.View;

import app.order.list.TimeConsumeAdapter;

import java.util.List;

/**
 * Copies the fragment's records into the adapter and shows the empty view when there are none.
 */
public final class ListRefreshTask implements Runnable {
    public final TimeConsumeFragment owner;



    public ListRefreshTask(TimeConsumeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        TimeConsumeFragment fragment = this.owner;
        TimeConsumeAdapter adapter = fragment.adapter;

        List<TimeConsumeBean> records = fragment.records;
        // The adapter list is cleared first, so a null record list leaves it empty rather than
        // stale.
        adapter.timeConsumes.clear();

        if (records != null) {
            adapter.timeConsumes.addAll(records);
        }

        adapter.notifyDataSetChanged();
        fragment.emptyView.setVisibility(fragment.records.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
