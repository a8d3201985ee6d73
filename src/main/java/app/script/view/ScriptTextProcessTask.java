/*
 * Runnable that logs the view's current textProcess and then re-applies it through setTextProcess.
 */
package app.script.view;

import ai.cyvato.si_script.ui.view.ScriptShowView;

import android.util.Log;

import java.util.Objects;

public final class ScriptTextProcessTask implements Runnable {
    public final ScriptShowView view;

    public ScriptTextProcessTask(ScriptShowView scriptShowView) {
        this.view = scriptShowView;
    }

    @Override
    public final void run() {
        ScriptShowView scriptShowView = this.view;
        // A null view fails here with NullPointerException, before logging.
        Objects.requireNonNull(scriptShowView);
        Log.i("AiDemoActivity", "setTextProcess" + scriptShowView.textProcess);
        scriptShowView.setTextProcess(scriptShowView.textProcess);
    }
}
