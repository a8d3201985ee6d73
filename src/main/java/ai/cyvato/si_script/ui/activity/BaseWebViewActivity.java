/*
 * Abstract base activity that offers two WebView client classes for subclasses to attach.
 * WebPageClient passes every page event to the default behaviour and also logs load errors.
 * WebChromeDialogClient logs console messages and answers JavaScript dialogs itself: confirm,
 * before-unload and prompt are accepted without any UI, and an alert's message is shown as a long
 * Toast.
 */
package ai.cyvato.si_script.ui.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * @description: 包含webview的父类
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    public static final int NO_FLAG = 0;

    public class WebPageClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns the default result, so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This overload receives an error code, a description and the failing URL; all of them
            // are written to the error log after the default handling.
            super.onReceivedError(view, errorCode, description, failingUrl);

            Log.e("123", "onReceivedError() called with: view = [" + view + "], errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
        }
    }

    public class WebChromeDialogClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.e("123", "consoleMessage: " + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.e("123", "弹出了确认框");
            // confirm() answers the page's confirm() as OK without asking the user, and returning
            // true stops the WebView from showing its own dialog.
            result.confirm();
            return true;
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.e("123", "弹出了提示框");
            // The Toast uses the application context, and confirm() lets the page's blocked script
            // continue.
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            result.confirm();
            return true;
        }
        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            Log.e("123", "弹出了离开确认框");
            // Before-unload is always confirmed, so the page is left without a prompt to the user.
            result.confirm();
            return true;
        }
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.e("123", "弹出了提示框");
            // The prompt is confirmed with no text of its own, and no input UI is shown.
            result.confirm();
            return true;
        }
    }
}
