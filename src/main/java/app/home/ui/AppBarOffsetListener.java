package app.home.ui;

import com.google.android.material.appbar.AppBarLayout;

/*
 * Updates the toolbar of the home fragment whenever the app bar offset changes.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final HomeFragment host;

    public AppBarOffsetListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Called on every offset change. The offset is ignored and the fragment recomputes toolbar
        // visibility itself.
        host.updateToolbarVisibility();
    }
}
