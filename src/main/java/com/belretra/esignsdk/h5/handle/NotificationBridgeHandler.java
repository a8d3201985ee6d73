/*
 * Parses the page's JSON notification and calls one OnNotification method chosen by the message's
 * type field, passing the data field as a string.
 */
package com.belretra.esignsdk.h5.handle;

import android.app.Activity;
import android.util.Log;

import com.belretra.esignsdk.h5.jsbridge.BridgeHandler;
import com.belretra.esignsdk.h5.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's "notification" call, {"type": ..., "data": ...}: back to finish, a face video to
 * record (data is the action list), or the business result to pass on.
 */
public class NotificationBridgeHandler implements BridgeHandler {
    private final Activity activity;
    private final OnNotification listener;

    public NotificationBridgeHandler(Activity activity, OnNotification listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        try {
            JSONObject json = new JSONObject(data);
            // optString gives an empty string for a missing key. A message without a type
            // therefore lands in the unknown-type branch, and one without data passes an empty
            // string.
            String type = json.optString("type");
            String value = json.optString("data");
            if ("backToFinish".equals(type)) {
                listener.backToFinish();
            } else if ("record".equals(type)) {
                listener.record(value);
            } else if ("businessResult".equals(type)) {
                listener.businessResult(value);
            } else {
                // Unknown types and unparsable messages are only logged; no listener method runs
                // for them.
                Log.e("NotificationBridge", "unknown type " + type);
            }
        } catch (JSONException e) {
            Log.e("NotificationBridge", "bad message " + data);
        }
        // The answer is sent after the branch above has run, whatever its outcome, so the page's
        // callback fires even for a bad message.
        if (function != null) {
            function.onCallBack("");
        }
    }

    public interface OnNotification {
        void backToFinish();

        void record(String videos);

        void businessResult(String string);
    }
}
