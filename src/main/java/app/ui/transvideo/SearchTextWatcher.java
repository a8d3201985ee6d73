/*
 * Keeps the online-video screen's buttons in step with the URL text. Only afterTextChanged reacts,
 * and the two earlier hooks do nothing. After each edit, the confirm and voice buttons swap
 * between two background drawables depending on whether the text is empty, and the clear button is
 * hidden when it is.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {
    public final ChooseOnlineVideoActivity activity;

    public SearchTextWatcher(ChooseOnlineVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats only zero length as empty, so text of just spaces still gets
        // the non-empty background and a visible clear button.
        activity.confirmButton.setBackground(activity.activity.getDrawable(TextUtils.isEmpty(s.toString()) ? R.drawable.shape_corners_6_solid_4c4349a9 : R.drawable.shape_corners_6_solid_4349a9));
        activity.voiceButton.setBackground(activity.activity.getDrawable(TextUtils.isEmpty(s.toString()) ? R.drawable.shape_corners_6_solid_4c4349a9 : R.drawable.shape_corners_6_solid_4349a9));
        // GONE, not INVISIBLE, so the hidden clear button takes no layout space.
        activity.clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
    }
}
