package com.kwai.opensdk.sdk.model.base;

/**
 * Stand-in for the Kwai open SDK's response (BaseResp): 1 is success.
 */
public class BaseResp {
    public static final int ERROR_NOT_INSTALLED = -1005;

    public int errorCode;
    public String errorMsg;
    public String transaction;

    public boolean isSuccess() {
        return errorCode == 1;
    }
}
