package com.kwai.opensdk.sdk.model.base;

/**
 * Stand-in for the Kwai open SDK's request base (BaseReq).
 */
public abstract class BaseReq {
    public String sessionId;
    public String transaction;
    public String[] platformArray;

    public void setPlatformArray(String[] platformArray) {
        this.platformArray = platformArray;
    }
}
