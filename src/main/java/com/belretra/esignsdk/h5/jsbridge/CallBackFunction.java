package com.belretra.esignsdk.h5.jsbridge;

/**
 * Receives the answer to one bridge call.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
