package com.belretra.esignsdk.h5.jsbridge;

/**
 * A native handler the page calls by name; it answers through the function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
