/*
 * Keeps DelTel2Activity's code-field controls in step with its text after each edit. The clear
 * icon shows while the field has any text, and the start button gets the enabled background only
 * at exactly six characters.
 */
package app.setting.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.setting.DelTel2Activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class DelTel2InputWatcher implements TextWatcher {

    public final DelTel2Activity activity;

    public DelTel2InputWatcher(DelTel2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the row does not
        // shift as it appears.
        activity.clearView.setVisibility(activity.codeEdit.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        TextView textView = activity.startButton;
        Context context = activity.activity;
        // Only the background changes, not clickability: for example, 5 or 7 characters give the
        // disabled look and 6 gives the enabled one.
        textView.setBackground(context.getDrawable(6 == activity.codeEdit.getText().toString().length() ? R.drawable.bg_digital_man_bottom_button : R.drawable.bg_digital_man_bottom_button_disable));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
