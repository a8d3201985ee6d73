/*
 * Runnable that logs a stored string and then hands it to loadUrl on the WebView of a
 * ScriptCardProxy.
 */
package app.js.task;

import ai.cyvato.si_script.ui.js.ScriptCardProxy;

import android.util.Log;

public final class ScriptRunJsTask implements Runnable {
    public final ScriptCardProxy proxy;
    public final String js;

    public ScriptRunJsTask(ScriptCardProxy scriptCardProxy, String js) {
        this.proxy = scriptCardProxy;
        this.js = js;
    }

    @Override
    public final void run() {
        ScriptCardProxy scriptCardProxy = this.proxy;
        String str = this.js;
        // The WebView is read at run time; when it is null, the string is neither logged nor
        // loaded, and loadUrl exceptions are printed.
        if (scriptCardProxy.webView != null) {
            try {
                Log.e("123", "run js: " + str);
                scriptCardProxy.webView.loadUrl(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
