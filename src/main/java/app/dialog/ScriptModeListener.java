package app.dialog;

import app.ui.beauty.RecordTypeAdapter;

/**
 * The mode list's listener: RecordTypeClickListener reaches the dialog through it.
 */
public final class ScriptModeListener implements RecordTypeAdapter.RecordTypeListener {
    public final ScriptDialog dialog;

    public ScriptModeListener(ScriptDialog dialog) {
        this.dialog = dialog;
    }
}
