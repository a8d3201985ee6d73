package app.home.ui;

import app.main.ui.OtherFunctionAdapter;

/*
 * Listener of the other-function adapter; holds the host fragment.
 */
public final class HomeTabListener
        implements OtherFunctionAdapter.OtherFunctionAdapterListener {

    public final MineTabFragment host;

    /**
     * Keeps the fragment for the adapter's listener callbacks.
     */
    public HomeTabListener(MineTabFragment host) {
        this.host = host;
    }
}
