/*
 * Watches the share-URL input and, after each edit, sets the confirm button's background and the
 * clear button's visibility according to whether the field is empty.
 */
package app.ui.watermark;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.watermark.WatermarkCLearActivity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框监听
 */
public class WatermarkInputWatcher implements TextWatcher {
    public final WatermarkCLearActivity activity;

    public WatermarkInputWatcher(WatermarkCLearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text selects the first drawable and any other text selects the second, so the
        // button looks different while the field is empty.
        activity.confirmButton.setBackground(activity.activity.getDrawable(
                TextUtils.isEmpty(editable.toString()) ? R.drawable.shape_corners_6_solid_4c4349a9 : R.drawable.shape_corners_6_solid_4349a9));
        // When the field is empty the clear button is GONE rather than INVISIBLE, so it takes no
        // layout space; one typed character shows it again.
        activity.clearContentButton.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
    }
}
