/*
 * Click handler for an ExchangeTipDialog button. It closes the dialog first, then passes the
 * dialog's title text and format arguments to the listener's tertiary action, if a listener is
 * set.
 */
package app.ui.dialog;

import android.view.View;

/**
 * Go-to-exchange button: dismisses, then reports the tertiary action.
 */
public class GoToExchangeClickListener implements View.OnClickListener {

    public final ExchangeTipDialog dialog;

    public GoToExchangeClickListener(ExchangeTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onTertiaryAction(dialog.titleText, dialog.formatArgs);
        }
    }
}
