package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the privacy store: "privacy_agreement" is set once a login follows the accepted agreement,
 * and push starts at launch only after that.
 */
public final class PrefsManager {

    private static PrefsManager instance;

    public final SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context.getApplicationContext());
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }
}
