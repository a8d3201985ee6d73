/*
 * Bridges a WebView page and native screens in one direction. The page calls webCallApp with a
 * JSON string whose integer "type" picks one EvneDorCallback method. The call arrives on a WebView
 * background thread, so all handling is posted to the activity's UI thread. The activity, WebView
 * and callback are given once in the constructor and read on every call.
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
 * 声音克隆介绍页 js的代理
 */
@SuppressLint("SetJavaScriptEnabled")
public class AldaTorIntroduceProxy {

    /**
     * These are the type codes the page sends in the "type" field. Any other number, such as 2,
     * falls through the if-chain below and is ignored.
     */
    private static int RESULT_TYPE_BACK = 1;
    private static int GO_TO_WX_SERVICE = 4;
    private static int RESULT_TYPE_CUSTOM_DIGITAL = 5;

    public EvneDorCallback callback;

    public Activity activity;
    public WebView webView;

    public AldaTorIntroduceProxy(Activity activity, android.webkit.WebView webView, EvneDorCallback callback) {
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
    public void webCallApp(String json) {
        activity.runOnUiThread(() -> {
            // The check runs inside the posted task, so a WebView or callback cleared after
            // posting still stops the call, and the JSON is not parsed then.
            if (webView == null || callback == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Malformed JSON or a missing "type" throws JSONException, which is only printed,
                // so the page gets no sign that the message failed.
                int type = jsonObject.getInt("type");

                if (type == RESULT_TYPE_BACK) {
                    callback.onStoreBack();
                } else if (type == GO_TO_WX_SERVICE) {
                    callback.onWxService();
                } else if (type == RESULT_TYPE_CUSTOM_DIGITAL){
                    callback.onGotoCustomDigital();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * This nested type shares its simple name with EvneDorProxy's interface but has different
     * methods. Refer to it through its outer class.
     */
    public interface EvneDorCallback {
        void onStoreBack();

        void onWxService();//进行微信客服

        void onGotoCustomDigital();
    }
}
