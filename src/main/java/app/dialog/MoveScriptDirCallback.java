package app.dialog;

import app.ui.adapter.script.MoveScriptDirAdapter;

/**
 * The folder list's callback: MoveDirClickListener reaches the dialog through it.
 */
public final class MoveScriptDirCallback implements MoveScriptDirAdapter.DirCallback {
    public final MoveScriptDirDialog dialog;

    public MoveScriptDirCallback(MoveScriptDirDialog dialog) {
        this.dialog = dialog;
    }
}
