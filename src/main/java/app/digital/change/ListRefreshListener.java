/*
 * On pull-to-refresh of GreenSceneFragment, shows the spinner, restarts paging at pageIndex 0 with
 * hasMore true, and requests the scenes again.
 */
package app.digital.change;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 功能：背景列表的下拉刷新监听
 * */
public final class ListRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener {

    public final GreenSceneFragment owner;

    public ListRefreshListener(GreenSceneFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        // 列表处理
        owner.refreshLayout.setRefreshing(true);
        owner.pageIndex = 0;
        owner.hasMore = true;
        owner.requestScenes();
    }
}
