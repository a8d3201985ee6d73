/*
 * Click handler for the script selection screen that passes a click on the close image to the
 * activity's back handling, gated by TouchUtil's fast-click check.
 */
package app.listener.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.script.SelectScriptActivity;

import android.view.View;

import app.login.util.TouchUtil;

import java.util.Objects;

public final class SelectScriptCloseListener implements View.OnClickListener {
    public final SelectScriptActivity activity;

    public SelectScriptCloseListener(SelectScriptActivity selectScriptActivity) {
        this.activity = selectScriptActivity;
    }

    @Override
    public final void onClick(View view) {
        SelectScriptActivity activity2 = this.activity;
        int i = SelectScriptActivity.zeroConstant;
        Objects.requireNonNull(activity2);
        // The back step runs only when TouchUtil.isFastClick returns true, so that result decides
        // whether this click counts.
        if (TouchUtil.isFastClick()) {
            int viewId = view.getId();
            // Only the close image is handled; clicks from any other view do nothing.
            if (R.id.img_close == viewId) {
                activity2.handleBack();
            }
        }
    }
}
