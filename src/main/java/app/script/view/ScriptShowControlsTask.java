package app.script.view;

import ai.cyvato.si_script.ui.view.ScriptShowView;

public final class ScriptShowControlsTask implements Runnable {
    public final ScriptShowView view;

    public ScriptShowControlsTask(ScriptShowView scriptShowView) {
        this.view = scriptShowView;
    }

    @Override
    public final void run() {
        ScriptShowView scriptShowView = this.view;
        scriptShowView.setTextProcess(scriptShowView.textProcess);
        scriptShowView.controlBar.setVisibility(0);
        scriptShowView.aiCheckView.setVisibility(0);
        scriptShowView.textToggleView.setVisibility(0);
        scriptShowView.spellCheckView.setVisibility(0);
        scriptShowView.handler.removeCallbacks(scriptShowView.hideControlsRunnable);
    }
}
