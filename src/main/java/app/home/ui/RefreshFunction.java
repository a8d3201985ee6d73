package app.home.ui;

/*
 * Resets the manage layout state of the create fragment and returns null.
 */
public final class RefreshFunction implements kotlin.jvm.functions.Function0<Object> {

    public final CreateFragment owner;

    public RefreshFunction(CreateFragment owner) {
        this.owner = owner;
    }

    /**
     * This is the same reset as RefreshRunnable, in function form; it always returns null.
     */
    @Override
    public final Object invoke() {
        owner.setManageLayoutState(null, false);
        return null;
    }
}
