/*
 * Runnable that sets the view's locked flag; while it is set, the AI and pinyin toggles only show
 * a tip.
 */
package app.script.view;

import ai.cyvato.si_script.ui.view.ScriptShowView;

public final class ScriptEnableTask implements Runnable {
    public final ScriptShowView view;

    public ScriptEnableTask(ScriptShowView scriptShowView) {
        this.view = scriptShowView;
    }

    @Override
    public final void run() {
        this.view.locked = true;
    }
}
