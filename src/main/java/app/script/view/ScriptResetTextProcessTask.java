/*
 * Runnable that calls setTextProcess(0) on the view, whatever its current textProcess value.
 */
package app.script.view;

import ai.cyvato.si_script.ui.view.ScriptShowView;

public final class ScriptResetTextProcessTask implements Runnable {
    public final ScriptShowView view;

    public ScriptResetTextProcessTask(ScriptShowView scriptShowView) {
        this.view = scriptShowView;
    }

    @Override
    public final void run() {
        this.view.setTextProcess(0);
    }
}
