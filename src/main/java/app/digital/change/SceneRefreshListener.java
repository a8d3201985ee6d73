/*
 * Connects the swipe-to-refresh gesture on GreenSceneFragment2's layout to its refreshList, so
 * each pull runs the same reload.
 */
package app.digital.change;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SceneRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final GreenSceneFragment2 owner;

    @Override
    public final void onRefresh() {
        {
            this.owner.refreshList();
        }
    }

    public SceneRefreshListener(GreenSceneFragment2 fragment) {
        this.owner = fragment;
    }
}
