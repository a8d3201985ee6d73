package com.aliyun.ai.viapi.core;

import java.io.File;

/**
 * Stand-in for the Aliyun VIAPI SDK's native licence check (VIAPISdkNative). A licence is signed
 * by the vendor and can't be verified on this machine, so no licence passes: a missing file is
 * reported as missing, any other as invalid.
 */
public class VIAPISdkNative {

    public int nativeCheckLicense(String licensePath) {
        if (licensePath == null || !new File(licensePath).isFile()) {
            return VIAPIStatusCode.GLOBAL_LICENSE_NOT_EXIST_FAIL.getErrorCode();
        }
        return VIAPIStatusCode.LICENSE_INVALID.getErrorCode();
    }

    public String nativeGetLicenseExpireTime() {
        return "";
    }
}
