/*
 * Runnable that copies a TimeConsumeFragment's records into its TimeConsumeAdapter, redraws the
 * list and shows the empty view when there are no records.
 */
package app.exchange;

import ai.cyvato.si_script.bean.order.TimeConsumeBean;

import android.view.View;

import app.order.list.TimeConsumeAdapter;

import java.util.List;

final class ListRefreshTask implements Runnable {

    private final TimeConsumeFragment owner;

    ListRefreshTask(TimeConsumeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        TimeConsumeFragment fragment = this.owner;
        TimeConsumeAdapter adapter = fragment.adapter;
        List<TimeConsumeBean> records = fragment.records;

        adapter.timeConsumes.clear();

        if (records != null) {
            adapter.timeConsumes.addAll(records);
        }

        adapter.notifyDataSetChanged();
        // A null record list and an empty one both count as empty here.
        fragment.emptyView.setVisibility(records == null || records.size() == 0 ? View.VISIBLE : View.GONE);
    }

}
