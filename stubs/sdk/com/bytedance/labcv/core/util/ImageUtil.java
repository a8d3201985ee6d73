package com.bytedance.labcv.core.util;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.widget.ImageView;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for the ByteDance effect demo's texture helper (ImageUtil): makes textures and draws a
 * 2D or camera (OES) texture through a transform, on screen or into another texture.
 */
public class ImageUtil {
    private static final String VERTEX = "uniform mat4 uMatrix;\nattribute vec4 aPosition;\nattribute vec2 aCoord;\n"
            + "varying vec2 vCoord;\nvoid main() {\n  gl_Position = uMatrix * aPosition;\n  vCoord = aCoord;\n}\n";
    private static final String FRAGMENT_2D = "precision mediump float;\nvarying vec2 vCoord;\nuniform sampler2D sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vCoord);\n}\n";
    private static final String FRAGMENT_OES = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n"
            + "varying vec2 vCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vCoord);\n}\n";
    private static final FloatBuffer VERTICES = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    private static final FloatBuffer COORDS = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    private int program2D;
    private int programOes;
    private int frameBuffer;

    private static FloatBuffer floats(float... values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** A new RGBA texture of width x height. */
    public int prepareTexture(int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        return textures[0];
    }

    public void drawFrameOnScreen(int texture, BytedEffectConstants.TextureFormat format, int width, int height, float[] matrix) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        draw(texture, format, width, height, matrix);
    }

    public int transferTextureToTexture(int texture, BytedEffectConstants.TextureFormat srcFormat,
                                        BytedEffectConstants.TextureFormat dstFormat, int width, int height, Transition transition) {
        int target = prepareTexture(width, height);
        if (frameBuffer == 0) {
            int[] buffers = new int[1];
            GLES20.glGenFramebuffers(1, buffers, 0);
            frameBuffer = buffers[0];
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, target, 0);
        draw(texture, srcFormat, width, height, transition.getMatrix());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return target;
    }

    private void draw(int texture, BytedEffectConstants.TextureFormat format, int width, int height, float[] matrix) {
        boolean oes = format == BytedEffectConstants.TextureFormat.Texture_Oes;
        if (oes && programOes == 0) {
            programOes = program(FRAGMENT_OES);
        } else if (!oes && program2D == 0) {
            program2D = program(FRAGMENT_2D);
        }
        int program = oes ? programOes : program2D;
        int textureTarget = oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMatrix"), 1, false, matrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, VERTICES);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, COORDS);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, texture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
        GLES20.glBindTexture(textureTarget, 0);
    }

    private static int program(String fragment) {
        int program = GLES20.glCreateProgram();
        for (int i = 0; i < 2; i++) {
            int shader = GLES20.glCreateShader(i == 0 ? GLES20.GL_VERTEX_SHADER : GLES20.GL_FRAGMENT_SHADER);
            GLES20.glShaderSource(shader, i == 0 ? VERTEX : fragment);
            GLES20.glCompileShader(shader);
            GLES20.glAttachShader(program, shader);
        }
        GLES20.glLinkProgram(program);
        return program;
    }

    /**
     * A transform built step by step: crop to fit, rotate, flip.
     */
    public static class Transition {
        private final float[] matrix = new float[16];

        public Transition() {
            Matrix.setIdentityM(matrix, 0);
        }

        /** Scales a texture of texWidth x texHeight so it fills (CENTER_CROP) or fits a view. */
        public Transition crop(ImageView.ScaleType scaleType, int rotation, int texWidth, int texHeight, int viewWidth, int viewHeight) {
            if (texWidth <= 0 || texHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
                return this;
            }
            if (rotation % 180 == 90) {
                int w = texWidth;
                texWidth = texHeight;
                texHeight = w;
            }
            float texRatio = (float) texWidth / texHeight;
            float viewRatio = (float) viewWidth / viewHeight;
            boolean fill = scaleType != ImageView.ScaleType.CENTER_INSIDE;
            float sx = 1f;
            float sy = 1f;
            if ((texRatio > viewRatio) == fill) {
                sx = texRatio / viewRatio;
            } else {
                sy = viewRatio / texRatio;
            }
            Matrix.scaleM(matrix, 0, sx, sy, 1f);
            return this;
        }

        public Transition rotate(float degrees) {
            Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f);
            return this;
        }

        public Transition flip(boolean x, boolean y) {
            Matrix.scaleM(matrix, 0, x ? -1f : 1f, y ? -1f : 1f, 1f);
            return this;
        }

        public float[] getMatrix() {
            return matrix;
        }
    }
}
