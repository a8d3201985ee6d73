package com.aliyun.ai.viapi;

import com.aliyun.ai.viapi.core.VIAPISdkNative;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Aliyun VIAPI SDK's native face beauty engine (OVFaceBeauty), which no registry
 * serves. The licence check stays in force (see VIAPISdkNative), the engine can't be created
 * here, and a texture passes through unchanged.
 */
public class OVFaceBeauty {
    /** The engine's "not created" status. */
    public static final int ERROR_NOT_CREATED = -2001;

    private final Map<Integer, Float> params = new HashMap<>();

    public int nativeCheckLicense(String licensePath) {
        return new VIAPISdkNative().nativeCheckLicense(licensePath);
    }

    public int nativeFaceBeautyCreate(String modelPath) {
        return ERROR_NOT_CREATED;
    }

    public int nativeFaceBeautyProcessTexture(int textureId, int width, int height, int degree) {
        return textureId;
    }

    public int nativeFaceBeautySetParam(int mode, float value) {
        params.put(mode, value);
        return 0;
    }

    public void nativeFaceBeautyDestroy() {
        params.clear();
    }
}
