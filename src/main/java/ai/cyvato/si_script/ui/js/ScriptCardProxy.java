/*
 * Connects a WebView page with native code through two one-way channels. Native code calls the
 * public methods above runJs, and each one builds a "javascript:" URL naming a global page
 * function and runs it on the UI thread. The page calls the @JavascriptInterface methods, and each
 * one posts to the UI thread and forwards to the matching ScriptCardCallback method when a
 * callback is set. Unlike the JSON-based proxies in this package, each page action is its own
 * method with typed arguments.
 */
package ai.cyvato.si_script.ui.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 视频编辑卡券页  js的代理
 */
@SuppressLint("SetJavaScriptEnabled")
public class ScriptCardProxy {

    public Activity activity;
    public WebView webView;
    public ScriptCardCallback callback;

    public ScriptCardProxy(Activity activity, android.webkit.WebView webView, ScriptCardCallback callback) {
        this.activity = activity;
        this.webView = webView;
        this.callback = callback;
    }

    /*******************************************************************
     **** APP调用H5js
     *****************************************************************************/
    public void callbackAvatarError(){
        // These methods send "javascript:name()" for a page-global function. If the page has not
        // defined that function, the call fails inside the page and nothing reports back here.
        runJs("javascript:" + "callbackAvatarError()");
    }

    /**
     * 返回图片
     */
    public void callbackPic(String path){
        // quote turns the path into a JavaScript string literal and escapes quotes and
        // backslashes. For example, C:\a becomes callbackPic("C:\\a").
        runJs("javascript:" + String.format("callbackPic(%s)", JSONObject.quote(path)));
    }

    /**
     * 刚开始上传图片流
     */
    public void startUploadImage(){
        // With no format arguments, String.format returns the pattern unchanged, so this loads
        // "javascript:startUploadImage()". The next three methods work the same way.
        runJs("javascript:" + String.format("startUploadImage()"));
    }

    /**
     * 图片流上传完毕
     */
    public void finishUploadImage(){
        runJs("javascript:" + String.format("finishUploadImage()"));
    }

    /**
     * 购买成功:提示刷新用户信息
     */
    public void buySuccess() {
        runJs("javascript:" + String.format("buySuccess()"));
    }

    /**
     * 通知前端点了退出
     */
    public void requestExit() {
        runJs("javascript:" + String.format("requestExit()"));
    }

    private void runJs(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Posting lets the public methods be called from any thread, because a WebView may only be
        // used on the UI thread.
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
    public void tokenExpire() {
        // Each bridge method below follows the same pattern. It is invoked on a WebView background
        // thread, re-posts to the UI thread and checks the callback there, so a callback cleared
        // in between is skipped.
        activity.runOnUiThread(() -> {
            if (callback != null) {
                callback.onTokenExpire();
            }
        });
    }

    @JavascriptInterface
    public void requestAvatar(String avatar) {
        activity.runOnUiThread(() -> {
            if (callback != null) {
                callback.onRequestAvatar();
            }
        });
    }

    @JavascriptInterface
    public void requestPic(String pic) {
        activity.runOnUiThread(() -> {
            if (callback != null) {
                callback.onRequestPic();
            }
        });
    }

    @JavascriptInterface
    public void exit(int step) {
        activity.runOnUiThread(() -> {
            if (callback != null) {
                // The page's step number is passed through unchanged.
                callback.onExit(step);
            }
        });
    }

    @JavascriptInterface
    public void buyCard(String id) {
        activity.runOnUiThread(() -> {
            if (callback != null) {
                // The id string is forwarded as received, with no parsing or check here.
                callback.onBuyCard(id);
            }
        });
    }

    @JavascriptInterface
    public void mobClickEvent(String page) {
        activity.runOnUiThread(() -> {
            if (callback != null) {
                callback.mobClickEvent(page);
            }
        });
    }

    @JavascriptInterface
    public void showSystemUpdate(){
        activity.runOnUiThread(() -> {
            if (callback != null) {
                callback.showSystemUpdate();
            }
        });
    }

    @JavascriptInterface
    public void isEdit(boolean edit){
        activity.runOnUiThread(() -> {
            if (callback != null) {
                // The boolean from the page is forwarded unchanged.
                callback.isEdit(edit);
            }
        });
    }

    /*******************************************************************
     **** 回调
     *****************************************************************************/
    public interface ScriptCardCallback {
        void onTokenExpire();

        void onRequestAvatar();

        void onRequestPic();

        void onExit(int step);

        void onBuyCard(String id);

        void mobClickEvent(String page);

        void showSystemUpdate();

        void isEdit(boolean edit);
    }
}
