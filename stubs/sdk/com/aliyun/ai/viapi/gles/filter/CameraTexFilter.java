package com.aliyun.ai.viapi.gles.filter;

import android.opengl.GLES11Ext;

/**
 * Stand-in for the Aliyun VIAPI SDK's camera texture filter (CameraTexFilter): draws the
 * camera's external (OES) texture.
 */
public class CameraTexFilter extends BaseTexFilter {
    public CameraTexFilter() {
        super(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                "#extension GL_OES_EGL_image_external : require\n"
                        + "precision mediump float;\n"
                        + "varying vec2 vTextureCoord;\n"
                        + "uniform samplerExternalOES sTexture;\n"
                        + "void main() {\n"
                        + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                        + "}\n");
    }
}
