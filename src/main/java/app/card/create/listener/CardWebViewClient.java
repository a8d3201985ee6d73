/*
 * Watches the card page's WebView for load errors and logs each one with its code, description and
 * URL.
 */
package app.card.create.listener;

import ai.cyvato.si_script.ui.activity.card.CardCreateActivity;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CardWebViewClient extends WebViewClient {

    public final CardCreateActivity activity;

    public CardWebViewClient(CardCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.e("123", "onReceivedError() called with: view = [" + view + "], errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
        // Only a failed load of the card editor page closes the screen
        if ("https://webcard.example/appcard/#/app/make".equals(failingUrl)) {
            // Posted to the UI thread because NetworkErrorRunnable shows a toast and finishes the
            // activity. Errors from any other URL are only logged.
            activity.runOnUiThread(new NetworkErrorRunnable(this));
        }
    }

}
