/*
 * Runnable that turns recognition results into a script draft. If the screen reached through
 * owner.owner is neither finishing nor destroyed, and its progress dialog is showing, a non-empty
 * list is joined and sent to EditScriptActivity. An empty or null list only closes the dialog, and
 * a hidden dialog is only logged. The editor is started through mediaPickLauncher, so its result
 * goes to that launcher's callback.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import android.content.Intent;
import android.util.Log;

import java.util.List;

public final class OpenScriptEditorTask implements Runnable {
    public final ChooseOnlineVideoActivity.MediaParseListener owner;
    public final List list;

    public OpenScriptEditorTask(ChooseOnlineVideoActivity.MediaParseListener owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        ChooseOnlineVideoActivity.MediaParseListener owner = this.owner;
        List list = this.list;
        // A result that arrives after the screen is finishing or destroyed is dropped without even
        // a log line.
        if (!owner.owner.isFinishing() && !owner.owner.isDestroyed()) {
            if (owner.owner.progressDialog == null || !owner.owner.progressDialog.isShowing()) {
                Log.d(owner.owner.TAG, "onTransResult return");
            } else if (list != null && list.size() > 0) {
                // Pieces are joined with no separator, so ["Hello ", "world"] becomes "Hello
                // world"; every element must be a String, or the cast throws.
                StringBuilder sb = new StringBuilder();
                for (Object object : list) {
                    String piece = (String) object;
                    sb.append(piece);
                }
                Intent intent = new Intent(owner.owner.activity, EditScriptActivity.class);
                intent.putExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_CONTENT", sb.toString());
                intent.putExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_WAY", "way_online");
                // The dialog is dismissed before launching, so the editor does not open over a
                // visible progress dialog.
                owner.owner.dismissProgress();
                owner.owner.mediaPickLauncher.launch(intent, null);
            } else {
                owner.owner.dismissProgress();
            }
        }
    }
}
