/*
 * Copies the name field's focus into nameLayout's selected state and logs each change;
 * CustomAiNameFragment installs it on its name field.
 */
package app.fenrotec;

import android.util.Log;
import android.view.View;

public final class NameFocusListener implements View.OnFocusChangeListener {
    public final CustomAiNameFragment fragment;

    public NameFocusListener(CustomAiNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CustomAiNameFragment fragment = this.fragment;
        Log.i(fragment.tag, "et_name: hasFocus " + hasFocus);
        fragment.nameLayout.setSelected(hasFocus);
    }
}
