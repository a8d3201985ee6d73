package app.sdk;

/**
 * Settings shared by the e-sign SDK's screens. A status bar colour of 0 leaves the bar as the
 * theme draws it.
 */
public class BaseSDK {
    private static BaseSDK instance;
    public int statusBarColor = 0;

    public static synchronized BaseSDK getInstance() {
        if (instance == null) {
            instance = new BaseSDK();
        }
        return instance;
    }
}
