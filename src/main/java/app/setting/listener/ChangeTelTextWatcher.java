/*
 * Updates the first phone-change screen after each edit of the code field. The clear icon shows
 * only while there is text, and the start button gets the normal background only at exactly six
 * characters.
 */
package app.setting.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.setting.ChangeTelActivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 验证码文本监听
 */
public class ChangeTelTextWatcher implements TextWatcher {


    public final ChangeTelActivity activity;

    public ChangeTelTextWatcher(ChangeTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Using INVISIBLE instead of GONE keeps the icon's space in the layout.
        activity.clearView.setVisibility(activity.codeEdit.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Only the background changes here, not the enabled state: five characters give the
        // disabled drawable and six give the normal one.
        activity.startButton.setBackground(
                activity.activity.getDrawable(6 == activity.codeEdit.getText().toString().length() ? R.drawable.bg_digital_man_bottom_button :
                        R.drawable.bg_digital_man_bottom_button_disable));

    }
}
