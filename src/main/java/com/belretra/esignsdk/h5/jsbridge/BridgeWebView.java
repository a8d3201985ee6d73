/*
 * WebView with JavaScript enabled and a native object, EsignWebViewJavascriptBridgeNative, through
 * which the page calls native code. Page calls go to the handler registered under their name.
 * Native calls and answers are sent as JSON messages to the page's dispatcher through loadUrl. A
 * native call that needs an answer parks its callback in responseCallbacks under a generated id
 * until the page calls response() with that id. Page-side calls are posted to the UI thread before
 * they touch either map.
 */
package com.belretra.esignsdk.h5.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that passes messages between the page and named native handlers. The page calls
 * window.EsignWebViewJavascriptBridge.send(handlerName, data, callbackId); answers and native
 * calls reach the page's EsignWebViewJavascriptBridge._handleMessageFromNative(message).
 */
public class BridgeWebView extends WebView {
    public static final String TAG = "BridgeWebView";
    public static final String JS_OBJECT = "EsignWebViewJavascriptBridge";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Counter that keeps callback ids unique within this view; the current time is appended as
     * well.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageBridge(), JS_OBJECT + "Native");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, and a second handler under the same name replaces the first.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the page's handler; the page's answer comes back to the callback.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                // Ids look like java_cb_3_ followed by the current time in milliseconds; the
                // counter alone already keeps them apart.
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "callHandler: " + e.getMessage());
            return;
        }
        dispatchToPage(message);
    }

    private void dispatchToPage(JSONObject message) {
        // The message is JSON-quoted into a JS string literal, and each % becomes %25 so that the
        // URL decoding applied to javascript: URLs turns it back into %.
        String script = "javascript:" + JS_OBJECT + "._handleMessageFromNative(" + JSONObject.quote(message.toString()).replace("%", "%25") + ");";
        // Posted so that loadUrl runs on the UI thread, whichever thread called.
        post(() -> loadUrl(script));
    }

    /** Calls from the page, on a binder thread; handlers run on the UI thread. */
    private class PageBridge {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            // JavascriptInterface methods run off the UI thread; posting moves both the handler
            // lookup and the handler itself onto the UI thread.
            post(() -> {
                BridgeHandler handler = messageHandlers.get(handlerName);
                if (handler == null) {
                    Log.e(TAG, "no handler for " + handlerName);
                    return;
                }
                handler.handler(data, responseData -> {
                    // With no callback id, the page expects no answer, so the response is dropped.
                    if (callbackId == null || callbackId.isEmpty()) return;
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", responseData);
                    } catch (JSONException e) {
                        Log.e(TAG, "response: " + e.getMessage());
                        return;
                    }
                    dispatchToPage(response);
                });
            });
        }

        @JavascriptInterface
        public void response(String responseId, String responseData) {
            post(() -> {
                // remove makes each callback fire at most once; an unknown or repeated id finds
                // nothing.
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(responseData);
                }
            });
        }
    }
}
