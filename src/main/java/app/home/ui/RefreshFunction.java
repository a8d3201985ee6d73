package app.home.ui;

/*
 * Resets the manage layout state of the create fragment and returns null.
 */
public final class RefreshFunction implements u.f.a.a {

    public final CreateFragment owner;

    public RefreshFunction(CreateFragment owner) {
        this.owner = owner;
    }

    /**
     * This is the same reset as RefreshRunnable, in function form; it always returns null.
     */
    @Override
    public final Object a() {
        owner.setManageLayoutState(null, false);
        return null;
    }
}
