/*
 * Click handler for an ExchangeTipDialog button. It closes the dialog first, then passes the
 * dialog's title text and format arguments to the listener's primary action, if a listener is set.
 */
package app.ui.dialog;

import android.view.View;

/**
 * Right button: dismisses, then reports the primary action.
 */
public class ExchangeTipRightClickListener implements View.OnClickListener {

    public final ExchangeTipDialog dialog;

    public ExchangeTipRightClickListener(ExchangeTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onPrimaryAction(dialog.titleText, dialog.formatArgs);
        }
    }
}
