/*
 * Runnable posted by refreshList that redraws the store adapter and shows the empty view only when
 * the fragment's items list is empty.
 */
package c.a.a.b.b.evnedor;

import android.view.View;

/**
 * Runnable that updates data set of recycling view.
 */
public final class UpdateListRunnable implements Runnable {

    public final EvneDorFragment owner;

    public UpdateListRunnable(EvneDorFragment evneDorFragment) {
        this.owner = evneDorFragment;
    }

    @Override
    public final void run() {
        owner.scriptAdapter.notifyDataSetChanged();
        owner.emptyView.setVisibility(owner.items.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
