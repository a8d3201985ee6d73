package com.aliyun.ai.viapi.core;

/**
 * Stand-in for the Aliyun VIAPI SDK's status codes (VIAPIStatusCode).
 */
public enum VIAPIStatusCode {
    SUCCESS(0, "success"),
    LICENSE_INVALID(-1001, "license invalid"),
    GLOBAL_LICENSE_INSTALL_FAIL(-1002, "global license install fail"),
    GLOBAL_LICENSE_NOT_EXIST_FAIL(-1003, "global license not exist");

    private final int errorCode;
    private final String errorMsg;

    VIAPIStatusCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static String getErrorMsg(int code) {
        for (VIAPIStatusCode status : values()) {
            if (status.errorCode == code) {
                return status.errorMsg;
            }
        }
        return "unknown error " + code;
    }
}
