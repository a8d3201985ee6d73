/*
 * Request body of the licence check: six string fields set once by the constructor and sent as
 * they are, including the time, device id and signature that the caller supplies.
 */
package com.belretra.base.net.request;

/**
 * Body of the licence check request.
 */
public class CheckRequest {
    public String customerId;
    public String packageName;
    public String appType;
    public String time;
    public String deviceId;
    public String sign;

    public CheckRequest(String customerId, String packageName, String appType, String time, String deviceId, String sign) {
        this.customerId = customerId;
        this.packageName = packageName;
        this.appType = appType;
        this.time = time;
        this.deviceId = deviceId;
        this.sign = sign;
    }
}
