package app.push;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Sends the app's statistics events (button taps, successes, pages) to Umeng analytics.
 */
public class AnalysisUtils {

    private static final String TAG = "AnalysisUtils";

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void logEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    /**
     * The event with its attributes, e.g. the id and name of the card that was played.
     */
    public static void onEventWithMap(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
    }

    /**
     * Page timing: a fragment reports its name when shown and when hidden.
     */
    public static void onPageStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }
}
