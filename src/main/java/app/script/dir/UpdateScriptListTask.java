/*
 * Refreshes the list fragment's adapter from its scripts, scrolls to the top once after a reload,
 * and shows the empty view only when the list is empty.
 */
package app.script.dir;

import android.view.View;

/** Pushes the list fragment's scripts into its adapter and updates the empty view. */
public final class UpdateScriptListTask implements Runnable {
    public final ScriptListFragment owner;

    public UpdateScriptListTask(ScriptListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.setScripts(owner.scripts, false, false);
        if (owner.refreshedOnResume) {
            owner.recyclerView.scrollToPosition(0);
            // Clearing the flag keeps later page updates from scrolling to the top again.
            owner.refreshedOnResume = false;
        }
        owner.adapter.notifyDataSetChanged();
        owner.emptyView.setVisibility(owner.scripts.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
