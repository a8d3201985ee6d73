package com.aliyun.ai.viapi.core.data;

/**
 * Stand-in for the Aliyun VIAPI SDK's face beauty parameters (OVFaceBeautyMode).
 */
public enum OVFaceBeautyMode {
    OV_BEAUTIFY_SKIN_WHITEN(1),
    OV_BEAUTIFY_SKIN_BLUR(2),
    OV_BEAUTIFY_SKIN_SHARPEN(3);

    public final int mode;

    OVFaceBeautyMode(int mode) {
        this.mode = mode;
    }
}
