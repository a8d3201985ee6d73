package app.script.dir;

import app.media.MediaUtil;

/** Shows a message as a toast and then updates the list fragment. */
public final class ShowMsgAndReloadTask implements Runnable {
    public final ScriptPageCallback owner;
    public final String message;

    public ShowMsgAndReloadTask(ScriptPageCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // The toast comes first. The list update is then posted as a separate task.
        MediaUtil.showToast(message);
        ScriptListFragment.postUpdate(owner.state);
    }
}
