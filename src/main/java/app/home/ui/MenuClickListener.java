package app.home.ui;

import app.main.ui.MoreCreateLabelAdapter;

/*
 * Listener of the label adapter; holds the create fragment whose pager
 * follows the chosen label.
 */
public final class MenuClickListener implements MoreCreateLabelAdapter.MoreCreateLabelAdapterListener {

    public final CreateFragment fragment;

    public MenuClickListener(CreateFragment fragment) {
        this.fragment = fragment;
    }
}
