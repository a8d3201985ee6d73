/*
 * Configures a WebView for script-driven pages and installs two clients. The chrome client comes
 * from the createChromeClient hook, or else DialogWebChromeClient, which answers every JavaScript
 * alert, confirm, prompt and before-unload dialog at once without showing a dialog.
 * UrlWebViewClient keeps http and https navigation inside the view and hands any other scheme to
 * the system.
 */
package ai.cyvato.si_script.ui.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.media.MediaUtil;
import app.text.TextHelper;

public abstract class BaseWebViewActivity extends BaseActivity {
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // With LOAD_NO_CACHE below, pages are always fetched from the network rather than the HTTP
        // cache.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");

        // Wide viewport plus overview mode fits the page to the screen width, with every zoom
        // control turned off.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        // 缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        // Gives the view focus so the page can take keyboard input.
        webView.requestFocus(View.FOCUS_DOWN);
        WebChromeClient chromeClient = createChromeClient();
        if(chromeClient == null){
            chromeClient = new DialogWebChromeClient();
        }
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new UrlWebViewClient());
    }

    /**
     * Override to supply a custom chrome client; returning null keeps DialogWebChromeClient.
     */
    public WebChromeClient createChromeClient(){
        return null;
    }

    public class UrlWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) {
                return false;
            }

            try {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            // http and https pages load in this same view; returning true stops WebView's own
            // handling of the request.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only logs; the page is left as WebView shows it.
            Log.e("123", "onReceivedError() called with: view = [" + view + "], errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
        }
    }

    public class DialogWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.e("123", "弹出了提示框");
            // The alert text appears as a toast instead of a dialog.
            MediaUtil.showToast(message);
            //调用result.cancel()则js中confirm方法返回false，相当于点击了对话框的取消按钮
            //调用cancel()或confirm()之前方法会一直等待，所以如果不做任何处理，页面会处于等待假死状态
            //调用confirm()或cancel()会让页面继续执行，如果不写则不会执行alert()之后的代码
            result.confirm();
            return true;//返回true后，WebView就不会弹出默认对话框
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // The user is never asked, so every JavaScript confirm returns true.
            Log.e("123", "弹出了确认框");
            result.confirm();//调用confirm()方法后，confirm()方法会作为js中confirm方法的返回值
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.e("123", "弹出了提示框");
            //调用confirm()方法后，confirm()方法会作为js中prompt方法的返回值，如果调用confirm()方法时传入一个字符串，则该字符串会作为js中prompt方法的返回值
            //如果调用confirm()方法时不传参数，则js中prompt方法的返回值为空字符串（代码块弹出框的返回时也为空字符串）
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            // Confirming at once lets the page unload without asking the user.
            Log.e("123", "弹出了离开确认框");
            result.confirm();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Logs the message, then leaves the default handling in place.
            Log.e("123", TextHelper.newBuilderFrom("consoleMessage: ").append(consoleMessage.message()).toString());
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
