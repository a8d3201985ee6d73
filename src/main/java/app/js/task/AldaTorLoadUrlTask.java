/*
 * Runnable that loads a stored URL into the WebView held by an AldaTorIntroduceProxy.
 */
package app.js.task;

import ai.cyvato.si_script.ui.js.AldaTorIntroduceProxy;

import android.webkit.WebView;

public final class AldaTorLoadUrlTask implements Runnable {
    public final AldaTorIntroduceProxy proxy;
    public final String url;

    public AldaTorLoadUrlTask(AldaTorIntroduceProxy aldaTorIntroduceProxy, String url) {
        this.proxy = aldaTorIntroduceProxy;
        this.url = url;
    }

    @Override
    public final void run() {
        // The WebView is read at run time, so if it is null by then the task does nothing; loadUrl
        // errors are only printed.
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
