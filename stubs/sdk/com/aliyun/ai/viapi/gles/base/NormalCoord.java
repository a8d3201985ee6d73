package com.aliyun.ai.viapi.gles.base;

/**
 * Stand-in for the Aliyun VIAPI SDK's full-screen quad (NormalCoord), as a triangle strip.
 */
public class NormalCoord {
    public static final float[] VERTEX_COORD = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f,
    };
    public static final float[] TEXTURE_COORD = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
    };
}
