/*
 * Load-more listener given to the TimeConsumeAdapter; it only holds its TimeConsumeFragment and
 * declares no methods.
 */
package app.exchange;

import app.order.list.TimeConsumeAdapter;

public class TimeAdapterListener implements TimeConsumeAdapter.TimeConsumeLoadMoreListener {

    public final TimeConsumeFragment fragment;

    public TimeAdapterListener(TimeConsumeFragment fragment) {
        this.fragment = fragment;
    }

}
