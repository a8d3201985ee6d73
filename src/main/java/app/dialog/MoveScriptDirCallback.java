package app.dialog;

import app.ui.adapter.script.MoveScriptDirAdapter;

/**
 * Folder-row callback of MoveScriptDirDialog; holds the dialog that takes the chosen folder.
 */
public final class MoveScriptDirCallback implements MoveScriptDirAdapter.DirCallback {

    public final MoveScriptDirDialog dialog;

    public MoveScriptDirCallback(MoveScriptDirDialog dialog) {
        this.dialog = dialog;
    }
}
