package app.ui.dialog;

import android.view.View;

/**
 * The tip dialog's listener declares no actions, so each button only dismisses.
 */
public class SimpleTipLeftClickListener implements View.OnClickListener {

    public final SimpleTipDialog dialog;

    public SimpleTipLeftClickListener(SimpleTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
