/*
 * Runnable that logs a stored string and then hands it to loadUrl on the WebView of a
 * TTSMarketProxy.
 */
package app.js.task;

import ai.cyvato.si_script.ui.js.TTSMarketProxy;

import android.util.Log;

public final class TtsMarketRunJsTask implements Runnable {
    public final TTSMarketProxy proxy;
    public final String js;

    public TtsMarketRunJsTask(TTSMarketProxy ttsMarketProxy, String js) {
        this.proxy = ttsMarketProxy;
        this.js = js;
    }

    @Override
    public final void run() {
        TTSMarketProxy ttsMarketProxy = this.proxy;
        String str = this.js;
        // The WebView is read at run time; when it is null, the string is neither logged nor
        // loaded, and loadUrl exceptions are printed.
        if (ttsMarketProxy.webView != null) {
            try {
                Log.e("123", "run js: " + str);
                ttsMarketProxy.webView.loadUrl(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
