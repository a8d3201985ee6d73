package app.home.ui;

/*
 * Resets the manage layout state of the create fragment.
 */
public final class RefreshRunnable implements Runnable {

    public final CreateFragment owner;

    public RefreshRunnable(CreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Passes null and false, the same reset that RefreshFunction performs.
        owner.setManageLayoutState(null, false);
    }
}
