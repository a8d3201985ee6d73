package app.home.ui;

import app.main.ui.MineFunctionAdapter;

/*
 * Listener of the mine-function adapter; holds the host fragment.
 */
public final class MineFunctionListener
        implements MineFunctionAdapter.MineFunctionAdapterListener {

    public final MineTabFragment host;

    /**
     * Keeps the fragment for the adapter's listener callbacks.
     */
    public MineFunctionListener(MineTabFragment host) {
        this.host = host;
    }
}
