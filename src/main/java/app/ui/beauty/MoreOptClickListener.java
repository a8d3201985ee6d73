/*
 * Reports a tapped option by reading adapter.items at the stored position when clicked and passing
 * it, with the adapter's extras, to the listener, if TouchUtil.isDefaultClickAllowed() returns
 * true.
 */
package app.ui.beauty;

import android.view.View;

import app.login.util.TouchUtil;

public final class MoreOptClickListener implements View.OnClickListener {
    public final MoreOptAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        MoreOptAdapter adapter = this.adapter;
        int position = this.position;
        if (TouchUtil.isDefaultClickAllowed()) {
            MoreOptAdapter.MoreOptListener listener = adapter.listener;
            if (listener != null) {
                // The item is read at click time, so the position must still lie within items; an
                // index at or past its size makes get throw IndexOutOfBoundsException.
                listener.onOptionSelected(adapter.items.get(position), adapter.extras);
            }
        }
    }

    public MoreOptClickListener(MoreOptAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
