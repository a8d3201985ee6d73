/*
 * Receives calls from a WebView page and forwards them to a TTSMarketCallback: exit passes an int
 * and onSelect passes a string id. Each bridge method is called on a WebView background thread and
 * re-posts to the activity's UI thread. The callback is checked only when the posted task runs.
 */
package ai.cyvato.si_script.ui.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * TTS音色库 js的代理
 */
@SuppressLint("SetJavaScriptEnabled")
public class TTSMarketProxy {

    public TTSMarketCallback callback;

    public Activity activity;
    public WebView webView;

    public TTSMarketProxy(Activity activity, android.webkit.WebView webView, TTSMarketCallback callback) {
        this.activity = activity;
        this.webView = webView;
        this.callback = callback;
    }

    /*******************************************************************
     **** APP调用H5js
     *****************************************************************************/

    private void runJs(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (webView != null) {
                webView.loadUrl(url);
            }
        });
    }




    /*******************************************************************
     **** JS调入Java
     *****************************************************************************/
    @JavascriptInterface
    public void exit(int id) {
        // A callback cleared after the page's call but before this task runs makes the exit a
        // no-op.
        activity.runOnUiThread(() -> {
            if (callback != null) {
                callback.onExit(id);
            }
        });
    }

    @JavascriptInterface
    public void onSelect(String id) {
        // The page's id string is passed on unchanged. A null callback drops the selection without
        // notice.
        activity.runOnUiThread(() -> {
            if (callback != null) {
                callback.onSelect(id);
            }
        });
    }


    public interface TTSMarketCallback {
        void onExit(int id);

        void onSelect(String id);
    }
}
