package com.bytedance.sdk.open.aweme.common.model;

/**
 * Stand-in for the Douyin open SDK's response base (BaseResp): 0 is success.
 */
public abstract class BaseResp {
    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_NOT_INSTALLED = -6;

    public int errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
