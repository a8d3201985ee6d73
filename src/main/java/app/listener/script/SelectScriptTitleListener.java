/*
 * Title-bar click handler for the script selection screen; each click calls the activity's
 * handleBack directly, without the fast-click check that SelectScriptCloseListener applies to the
 * close image.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.SelectScriptActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

public final class SelectScriptTitleListener implements GeneralTitleLayout.TitleClickListener {
    public final SelectScriptActivity activity;

    public SelectScriptTitleListener(SelectScriptActivity selectScriptActivity) {
        this.activity = selectScriptActivity;
    }

    @Override
    public final void onClick() {
        int i = SelectScriptActivity.zeroConstant;
        this.activity.handleBack();
    }
}
