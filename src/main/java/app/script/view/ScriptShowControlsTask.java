/*
 * Runnable that re-applies the text progress and shows the control bar and the three toggle views.
 */
package app.script.view;

import ai.cyvato.si_script.ui.view.ScriptShowView;

import android.view.View;

public final class ScriptShowControlsTask implements Runnable {
    public final ScriptShowView view;

    public ScriptShowControlsTask(ScriptShowView scriptShowView) {
        this.view = scriptShowView;
    }

    @Override
    public final void run() {
        ScriptShowView scriptShowView = this.view;
        scriptShowView.setTextProcess(scriptShowView.textProcess);
        scriptShowView.controlBar.setVisibility(View.VISIBLE);
        scriptShowView.aiCheckView.setVisibility(View.VISIBLE);
        scriptShowView.textToggleView.setVisibility(View.VISIBLE);
        scriptShowView.spellCheckView.setVisibility(View.VISIBLE);
        // Cancelling the pending hide keeps the controls visible until a hide is scheduled again,
        // for example by ScriptScheduleTextTask.
        scriptShowView.handler.removeCallbacks(scriptShowView.hideControlsRunnable);
    }
}
