/*
 * Runnable that loads a stored URL into the WebView of an EvneDorProxy.
 */
package app.js.task;

import ai.cyvato.si_script.ui.js.EvneDorProxy;

import android.webkit.WebView;

public final class EvneDorLoadUrlTask implements Runnable {
    public final EvneDorProxy proxy;
    public final String url;

    public EvneDorLoadUrlTask(EvneDorProxy evneDorProxy, String url) {
        this.proxy = evneDorProxy;
        this.url = url;
    }

    @Override
    public final void run() {
        // The WebView is read when the task runs; a null WebView skips the load, and any exception
        // from loadUrl is printed, not rethrown.
        WebView webView = this.proxy.webView;
        if (webView != null) {
            try {
                webView.loadUrl(this.url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
