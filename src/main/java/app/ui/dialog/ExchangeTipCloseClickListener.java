/*
 * Dismisses its ExchangeTipDialog on any click, whichever view it is attached to, with no other
 * effect.
 */
package app.ui.dialog;

import android.view.View;

/**
 * Close button: only dismisses.
 */
public class ExchangeTipCloseClickListener implements View.OnClickListener {

    public final ExchangeTipDialog dialog;

    public ExchangeTipCloseClickListener(ExchangeTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
