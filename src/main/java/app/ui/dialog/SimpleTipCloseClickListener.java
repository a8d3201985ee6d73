/*
 * Click handler for a SimpleTipDialog's close button. It closes the dialog and reports nothing to
 * any listener.
 */
package app.ui.dialog;

import android.view.View;

/**
 * Close button: only dismisses.
 */
public class SimpleTipCloseClickListener implements View.OnClickListener {

    public final SimpleTipDialog dialog;

    public SimpleTipCloseClickListener(SimpleTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
