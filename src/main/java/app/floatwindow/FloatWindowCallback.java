package app.floatwindow;

/**
 * Told when a float window is shown or dismissed; both default to doing nothing.
 */
public interface FloatWindowCallback {
    default void onShow() {
    }

    default void onDismiss() {
    }
}
