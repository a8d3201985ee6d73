/*
 * Keeps the number-change screen's start button in step with the verification-code field: each
 * finished edit makes the activity recompute it, while the two earlier callbacks stay empty.
 */
package app.script.base.ui.listener.setting;

import ai.cyvato.si_script.ui.activity.setting.ChangeTel2Activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证码文本监听: the start button follows the code.
 */
public class ChangeTel2CodeWatcher implements TextWatcher {

    public final ChangeTel2Activity activity;

    public ChangeTel2CodeWatcher(ChangeTel2Activity activity) {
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
        // Called after the edit is applied, so the recompute sees the code as now typed, including
        // a field emptied by deletion.
        activity.updateStartButton();
    }
}
