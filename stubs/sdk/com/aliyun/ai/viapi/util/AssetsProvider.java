package com.aliyun.ai.viapi.util;

/**
 * Stand-in for the Aliyun VIAPI SDK's asset paths (AssetsProvider): where the SDK's licence and
 * face beauty models are copied. Neither ships with this build.
 */
public class AssetsProvider {
    private static final String root = "/data/local/tmp/viapi";

    public static String getReleaseLicenseFilePath() {
        return root + "/license/alibaba-damo-opensdk-global.license";
    }

    public static String getFaceBeautyModelsPath() {
        return root + "/models/facebeauty";
    }
}
