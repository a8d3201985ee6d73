/*
 * Shows the tip row only when BuyDigitalManager reports a positive count, and fills its text with
 * that count; with a count of 0 the row is hidden but its text is still updated.
 */
package app.digital.change;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.BuyDigitalManager;

import android.view.View;

public class DigitalCountListener implements
        BuyDigitalManager.ResultListener {
    public final SelectDigitalFragment owner;

    public DigitalCountListener(SelectDigitalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int count) {
        owner.tipLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        owner.tipText.setText(owner.getString(R.string.tv_select_digital_tip, count));
    }
}
