/*
 * Builds and shows a fresh ListPopupDialog on the host's outer context. The dialog's items are
 * replaced by the elements of selectedItems. The extras list travels as the single element of the
 * dialog's args for the listener.
 */
package app.callback;

import app.dialog.ListPopupDialog;

import java.util.List;
import java.util.Objects;

public final class ShowPopupTask implements Runnable {
    public final DialogHolder.Host owner;
    public final ListPopupDialog.Listener listener;
    public final List selectedItems;
    public final List extras;

    @Override
    public final void run() {
        DialogHolder.Host host = this.owner;
        ListPopupDialog.Listener listener = this.listener;
        List selectedItems = this.selectedItems;
        List extras = this.extras;
        Objects.requireNonNull(host);
        ListPopupDialog dialog = (new ListPopupDialog(host.this$0.context));
        dialog.listener = listener;
        Object[] args = {extras};
        // Clearing first drops any default items, so a null selection leaves the popup with an
        // empty list.
        dialog.items.clear();
        if (selectedItems != null) {
            dialog.items.addAll(selectedItems);
        }
        dialog.args = args;
        dialog.show();
    }

    public ShowPopupTask(DialogHolder.Host host, ListPopupDialog.Listener listener, List selectedItems, List extras) {
        super();
        this.owner = host;
        this.listener = listener;
        this.selectedItems = selectedItems;
        this.extras = extras;
    }
}
