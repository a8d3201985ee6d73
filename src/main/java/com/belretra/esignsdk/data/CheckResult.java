package com.belretra.esignsdk.data;

/**
 * The licence check answer: status 1 is valid; otherwise the local copy is trusted until
 * expiredTime (milliseconds).
 */
public class CheckResult {
    private int status;
    private long expiredTime;

    public int getStatus() {
        return status;
    }

    public long getExpiredTime() {
        return expiredTime;
    }
}
