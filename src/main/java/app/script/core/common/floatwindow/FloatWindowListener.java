package app.script.core.common.floatwindow;

/**
 * Told whether the floating prompter window could be shown (overlay permission granted or not).
 */
public interface FloatWindowListener {

    void onSuccess();

    void onFail();
}
