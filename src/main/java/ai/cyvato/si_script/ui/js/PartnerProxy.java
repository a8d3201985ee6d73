/*
 * Links a page in a WebView with native code. The page sends JSON to webCallApp, and its integer
 * "type" selects a PartnerCallback method. For types 6, 7 and 9 a URL field is also read from the
 * same object and passed on. Native code sends a string back with callbackSignMsg, which runs the
 * page's authCallBack through runJs. Both paths post to the activity's UI thread, where the
 * WebView (and, for incoming calls, the callback) is checked for null.
 */
package ai.cyvato.si_script.ui.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合作类 js的代理
 */
@SuppressLint("SetJavaScriptEnabled")
public class PartnerProxy {

    private static final String TAG = "PartnerProxy";

    //定义js接口回调的type
    private static int RESULT_TYPE_BACK = 1;
    /**
     * Type numbers are agreed with the page. 1 and 4 mean the same in EvneDorProxy and
     * AldaTorIntroduceProxy.
     */
    private static int GO_TO_WX_SERVICE = 4;
    //人脸验证
    private static int RESULT_GOTO_FACE_VERIFY = 6;
    private static int RESULT_GOTO_SIGN = 7;
    private static int RESULT_GOTO_EXCHANGE_CARD = 8;
    //显示pdf
    private static int RESULT_GOTO_SHOW_PDF = 9;
    //显示分享弹框
    private static int RESULT_SHOW_SHARE_DIALOG = 10;

    public PartnerCallback callback;

    public Activity activity;
    public WebView webView;

    public PartnerProxy(Activity activity, android.webkit.WebView webView, PartnerCallback callback) {
        this.activity = activity;
        this.webView = webView;
        this.callback = callback;
    }

    /*******************************************************************
     **** APP调用H5js
     *****************************************************************************/
    /**
     * APP to JS 去执行JS方法
     */
    public void callbackSignMsg(String signMsg){
        // JSONObject.quote escapes the text and wraps it in double quotes, so it reaches the page
        // as one JavaScript string literal. For example, a"b becomes authCallBack("a\"b").
        runJs("javascript:" + String.format("authCallBack(%s)", JSONObject.quote(signMsg)));
    }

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
            if (webView == null || callback == null) return;
            try {
                // Every raw message is logged before parsing, including any URLs it carries.
                Log.d(TAG, "webCallApp: " + json);
                JSONObject jsonObject = new JSONObject(json);
                int type = jsonObject.getInt("type");

                if (type == RESULT_TYPE_BACK) {
                    callback.onStoreBack();
                } else if (type == GO_TO_WX_SERVICE) {
                    callback.onWxService();
                } else if (type == RESULT_GOTO_FACE_VERIFY){
                    // getString throws JSONException when the key is absent, and the catch below
                    // then skips the callback. A present but empty value is skipped here without
                    // any output.
                    if (!TextUtils.isEmpty(jsonObject.getString("authUrl"))){
                        callback.onFaceVerify(jsonObject.getString("authUrl"));
                    }
                } else if (type == RESULT_GOTO_SIGN){
                    // The same rule applies to signUrl here and to downloadUrl below: the callback
                    // only ever receives a non-empty string.
                    if (!TextUtils.isEmpty(jsonObject.getString("signUrl"))){
                        callback.onGotoSign(jsonObject.getString("signUrl"));
                    }
                } else if (type == RESULT_GOTO_EXCHANGE_CARD){
                    // Types 8 and 10 carry no payload, and any extra fields in the JSON are
                    // ignored.
                    callback.onGotoExchangeCard();
                } else if (type == RESULT_GOTO_SHOW_PDF){
                    if (!TextUtils.isEmpty(jsonObject.getString("downloadUrl"))){
                        callback.onGotoShowPdf(jsonObject.getString("downloadUrl"));
                    }
                } else if (type == RESULT_SHOW_SHARE_DIALOG){
                    callback.onGotoShare();
                }
            } catch (JSONException e) {
                // Any JSON failure, including a missing "type", is only printed, and the page gets
                // no reply.
                e.printStackTrace();
            }
        });
    }

    /*******************************************************************
     **** 回调
     *****************************************************************************/
    public interface PartnerCallback {
        void onStoreBack();
        void onWxService();//进行微信客服
        void onFaceVerify(String authUrl);//人脸验证
        void onGotoSign(String url);//去签名
        void onGotoExchangeCard();//用于兑换
        void onGotoShowPdf(String url);//显示pdf文件
        void onGotoShare();//显示分享
    }
}
