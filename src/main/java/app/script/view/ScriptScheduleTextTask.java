/*
 * Runnable that re-applies the view's current text progress and then restarts the countdown that
 * hides the controls.
 */
package app.script.view;

import ai.cyvato.si_script.ui.view.ScriptShowView;

public final class ScriptScheduleTextTask implements Runnable {
    public final ScriptShowView view;

    public ScriptScheduleTextTask(ScriptShowView scriptShowView) {
        this.view = scriptShowView;
    }

    @Override
    public final void run() {
        ScriptShowView scriptShowView = this.view;
        scriptShowView.setTextProcess(scriptShowView.textProcess);
        // Removing the pending hide first leaves a single hide queued, timed hideDelay from now.
        scriptShowView.handler.removeCallbacks(scriptShowView.hideControlsRunnable);
        scriptShowView.handler.postDelayed(scriptShowView.hideControlsRunnable, (long) scriptShowView.hideDelay);
    }
}
