package app.home.ui;

import app.main.ui.MoreCreateAdapter;

/*
 * Listener of the more-create adapter; holds the create fragment that
 * opens the chosen entry.
 */
public final class CategoryListener implements MoreCreateAdapter.MoreCreateAdapterListener {

    public final CreateFragment fragment;

    public CategoryListener(CreateFragment fragment) {
        this.fragment = fragment;
    }
}
