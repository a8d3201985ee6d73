/*
 * Load-more listener attached to the DiamondConsumeAdapter; it only keeps a reference to its
 * DiamondConsumeFragment and declares no methods of its own.
 */
package app.exchange;

import app.order.list.DiamondConsumeAdapter;

public class DiamondAdapterListener implements DiamondConsumeAdapter.DiamondConsumeLoadMoreListener {

    public final DiamondConsumeFragment fragment;

    public DiamondAdapterListener(DiamondConsumeFragment fragment) {
        this.fragment = fragment;
    }
}
