package com.bytedance.sdk.open.aweme.common.model;

/**
 * Stand-in for the Douyin open SDK's request base (BaseReq).
 */
public abstract class BaseReq {
    public String callerLocalEntry;
}
