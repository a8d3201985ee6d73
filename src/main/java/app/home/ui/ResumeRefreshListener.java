package app.home.ui;

import app.callback2.Callback;

// 页面在前台时立即刷新，否则标记为待刷新
public final class ResumeRefreshListener implements Callback {
    public final MineTabFragment host;

    public ResumeRefreshListener(MineTabFragment host) {
        this.host = host;
    }

    /**
     * The arguments are ignored. Only the resumed state decides between refreshing now and setting
     * needRefreshOnResume.
     */
    @Override
    public void call(Object... args) {
        if (host.isResumed()) {
            host.refreshData();
        } else {
            host.needRefreshOnResume = true;
        }
    }
}
