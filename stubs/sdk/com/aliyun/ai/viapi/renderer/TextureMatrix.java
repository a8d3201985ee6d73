package com.aliyun.ai.viapi.renderer;

/**
 * Stand-in for the Aliyun VIAPI SDK's starting texture matrix (TextureMatrix): identity.
 */
public class TextureMatrix {
    public static final float[] TEXTURE_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
    };
}
