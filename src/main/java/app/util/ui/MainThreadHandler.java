/*
 * Shared Handler bound to the main looper, so runnables posted to it run on the UI thread.
 */
package app.util.ui;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    public static Handler handler = new Handler(Looper.getMainLooper());
}
