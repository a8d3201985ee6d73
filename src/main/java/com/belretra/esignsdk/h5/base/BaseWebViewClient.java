package com.belretra.esignsdk.h5.base;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.belretra.esignsdk.h5.jsbridge.BridgeWebView;

/**
 * The web view client of the SDK's pages; it keeps the screen and the bridge view it serves.
 */
public class BaseWebViewClient extends WebViewClient {
    protected Activity mActivity;
    protected BridgeWebView mWebView;

    public BaseWebViewClient(Activity activity, BridgeWebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }
}
