/*
 * Holds a HomeFragment as a MainTabAdapter tab listener; it overrides no listener methods of its
 * own.
 */
package app.home.ui;

import app.main.ui.MainTabAdapter;

public class CreateBridge implements MainTabAdapter.MainTabListener {

    public final HomeFragment host;

    public CreateBridge(HomeFragment host) {
        this.host = host;
    }
}
