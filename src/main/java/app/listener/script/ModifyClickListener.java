/*
 * Opens the script editor from the preview screen when the modify layout is tapped and
 * TouchUtil.isFastClick() returns true.
 */
package app.listener.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.script.PreviewScriptActivity;

import android.view.View;

import app.login.util.TouchUtil;

import java.util.Objects;

public final class ModifyClickListener implements View.OnClickListener {
    public final PreviewScriptActivity activity;

    public ModifyClickListener(PreviewScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PreviewScriptActivity activity = this.activity;
        int i = PreviewScriptActivity.DEFAULT_INDEX;
        Objects.requireNonNull(activity);
        if (TouchUtil.isFastClick()) {
            int id = view.getId();
            // Taps on any other view id are ignored.
            if (R.id.layout_modify == id) {
                BaseActivity baseActivity = activity.activity;
                ScriptHelper.Script script = activity.script;
                // The editor receives the previewed script together with its parentId.
                ScriptHelper.startScriptEditor(baseActivity, script.parentId, script);
            }
        }
    }
}
