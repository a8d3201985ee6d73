/*
 * Runnable that loads a stored URL into the WebView of a PartnerProxy.
 */
package app.js.task;

import ai.cyvato.si_script.ui.js.PartnerProxy;

import android.webkit.WebView;

public final class PartnerLoadUrlTask implements Runnable {
    public final PartnerProxy proxy;
    public final String url;

    public PartnerLoadUrlTask(PartnerProxy partnerProxy, String url) {
        this.proxy = partnerProxy;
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
