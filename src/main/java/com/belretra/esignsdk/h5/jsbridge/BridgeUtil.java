package com.belretra.esignsdk.h5.jsbridge;

import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BridgeUtil {

    /**
     * Runs a script from the app's assets in the page, so the page gets the bridge's JS side.
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        StringBuilder js = new StringBuilder();
        try (InputStream in = view.getContext().getAssets().open(path);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = reader.readLine()) != null) {
                js.append(line).append('\n');
            }
        } catch (IOException e) {
            Log.e("BridgeUtil", "webViewLoadLocalJs " + path + ": " + e.getMessage());
            return;
        }
        view.loadUrl("javascript:" + js);
    }
}
