/*
 * Connects a page in a WebView with native code in both directions. Native code calls
 * changeSlider, which builds a "javascript:" URL and runs it through runJs. The page calls
 * webCallApp with JSON whose integer "type" selects one of five EvneDorCallback methods. All
 * WebView and callback work is posted to the activity's UI thread, because @JavascriptInterface
 * methods are called on a WebView background thread and a WebView must be used on the UI thread.
 */
package ai.cyvato.si_script.ui.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店 js的代理
 */
@SuppressLint("SetJavaScriptEnabled")
public class EvneDorProxy {

    //定义js接口回调的type
    private static int RESULT_TYPE_BACK = 1;
    private static int RESULT_TYPE_RECHARGE = 2;
    private static int RESULT_TYPE_CHECK = 3;
    private static int GO_TO_WX_SERVICE = 4;
    //数字人token过期
    private static int RESULT_TYPE_TOKEN_INVALID = 999;

    public EvneDorCallback callback;

    public Activity activity;
    public WebView webView;

    public EvneDorProxy(Activity activity, android.webkit.WebView webView, EvneDorCallback callback) {
        this.activity = activity;
        this.webView = webView;
        this.callback = callback;
    }

    /*******************************************************************
     **** APP调用H5js
     *****************************************************************************/
    /**
     * 更改滑块位置
     */
    public void changeSlider(boolean on) {
        // on maps to screen(0) and off maps to screen(1). For example, changeSlider(true) loads
        // "javascript:screen(0)", which calls the page's global screen function.
        String result = "javascript:screen(" + (on ? 0 : 1) + ")";
        runJs(result);
    }

    private void runJs(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Posting lets changeSlider be called from any thread. The WebView null check runs when
        // the task executes, not when it is queued.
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
    public void webCallApp(String json) {
        activity.runOnUiThread(() -> {
            // Unlike AldaTorIntroduceProxy, only the WebView is checked before parsing. With a
            // null callback the JSON is still parsed, and then nothing happens.
            if (webView == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                int type = jsonObject.getInt("type");
                if (callback != null) {
                    if (type == RESULT_TYPE_BACK) {
                        callback.onStoreBack();
                    } else if (type == RESULT_TYPE_RECHARGE) {
                        callback.onStoreRecharge();
                    } else if (type == RESULT_TYPE_CHECK) {
                        callback.onStoreCheck();
                    } else if (type == RESULT_TYPE_TOKEN_INVALID) {
                        callback.onTokenInvalid();
                    } else if (GO_TO_WX_SERVICE == type) {
                        callback.onWxService();
                    }
                }
            } catch (JSONException e) {
                // Bad JSON or a missing "type" ends here. The stack trace is printed and no
                // callback runs.
                e.printStackTrace();
            }
        });
    }


    public interface EvneDorCallback {
        void onStoreBack();

        void onStoreRecharge();

        void onStoreCheck();

        void onTokenInvalid();

        void onWxService();
    }
}
