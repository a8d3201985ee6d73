/*
 * Click handler for an ExchangeTipDialog button. It closes the dialog first, then passes the
 * dialog's title text and format arguments to the listener's secondary action, if a listener is
 * set.
 */
package app.ui.dialog;

import android.view.View;

/**
 * Left button: dismisses, then reports the secondary action.
 */
public class ExchangeTipLeftClickListener implements View.OnClickListener {

    public final ExchangeTipDialog dialog;

    public ExchangeTipLeftClickListener(ExchangeTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onSecondaryAction(dialog.titleText, dialog.formatArgs);
        }
    }
}
