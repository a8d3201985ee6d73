/*
 * Bridge handler that opens an address from the page with a view intent, letting the system pick
 * the app, and then answers the page.
 */
package com.belretra.esignsdk.h5.handle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.belretra.esignsdk.h5.jsbridge.BridgeHandler;
import com.belretra.esignsdk.h5.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's "router" call, {"url": ...}: hands the address to the app that opens it.
 */
public class RouterBridgeHandler implements BridgeHandler {
    private final Activity activity;

    public RouterBridgeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        try {
            String url = new JSONObject(data).optString("url");
            // A missing or empty url opens nothing but still gets an answer.
            if (!TextUtils.isEmpty(url)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (JSONException e) {
            Log.e("RouterBridge", "bad message " + data);
        } catch (Exception e) {
            Log.e("RouterBridge", "no app opens " + data);
        }
        if (function != null) {
            function.onCallBack("");
        }
    }
}
