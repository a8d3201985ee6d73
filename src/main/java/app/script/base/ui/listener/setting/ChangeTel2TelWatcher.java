/*
 * Keeps the number-change screen's send-code and start buttons in step with the new-number field
 * by asking the activity to recompute both after each finished edit.
 */
package app.script.base.ui.listener.setting;

import ai.cyvato.si_script.ui.activity.setting.ChangeTel2Activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 新手机号文本监听: the send-code and start buttons follow the number.
 */
public class ChangeTel2TelWatcher implements TextWatcher {

    public final ChangeTel2Activity activity;

    public ChangeTel2TelWatcher(ChangeTel2Activity activity) {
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
        // Send-code is refreshed first, then start; every edit triggers both, including deletions
        // that empty the field.
        activity.updateSendButton();
        activity.updateStartButton();
    }
}
