/*
 * Refreshes the adapter from the fragment's script list, scrolls to the top once when
 * DeferredRefresh requested it, and shows the empty view only when the list has no scripts.
 */
package app.script.dir;

import android.view.View;

/** Pushes the fragment's scripts into its adapter and updates the empty view. */
public final class UpdateAdapterTask implements Runnable {
    public final ScriptDirFragment2 owner;

    public UpdateAdapterTask(ScriptDirFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.setScripts(owner.scripts, false, false);
        if (owner.refreshNeeded) {
            owner.recyclerView.scrollToPosition(0);
            // Clearing the flag keeps later updates from scrolling to the top again.
            owner.refreshNeeded = false;
        }
        owner.adapter.notifyDataSetChanged();
        owner.emptyView.setVisibility(owner.scripts.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
