package com.aliyun.ai.viapi.gles.filter;

import android.opengl.GLES20;

/**
 * Stand-in for the Aliyun VIAPI SDK's 2D texture filter (Normal2DTexFilter).
 */
public class Normal2DTexFilter extends BaseTexFilter {
    public Normal2DTexFilter() {
        super(GLES20.GL_TEXTURE_2D,
                "precision mediump float;\n"
                        + "varying vec2 vTextureCoord;\n"
                        + "uniform sampler2D sTexture;\n"
                        + "void main() {\n"
                        + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                        + "}\n");
    }
}
