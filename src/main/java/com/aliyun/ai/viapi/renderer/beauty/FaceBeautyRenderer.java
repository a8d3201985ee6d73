/*
 * Runs camera frames through a native face-beauty engine on the GL thread and can read a texture
 * back into CPU memory. initRender sets up the GL objects, checks the license and creates the
 * engine, and it must run before processImage. processImage builds a rotation matrix from the
 * device orientation and the camera facing, then draws the frame offscreen at the rotated size. It
 * passes that texture to the engine, then draws the engine output again with a second matrix and
 * returns the resulting texture id. getBufferFromTexture draws a texture into a private
 * framebuffer and copies its RGBA pixels into a reused direct buffer. releaseGL frees the GL
 * objects and renderDestroy frees the native engine, so both are needed at teardown.
 */
package com.aliyun.ai.viapi.renderer.beauty;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.widget.Toast;

import com.aliyun.ai.viapi.OVFaceBeauty;
import com.aliyun.ai.viapi.core.data.OVFaceBeautyMode;
import com.aliyun.ai.viapi.gles.base.NormalCoord;
import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.TextureSize;
import com.aliyun.ai.viapi.result.OVFaceTrackInfo;
import com.aliyun.ai.viapi.util.AssetsProvider;
import com.aliyun.ai.viapi.util.DeviceOrientationListener;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.MathUtil;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceBeautyRenderer {
    public static final String TAG = FaceBeautyRenderer.class.getSimpleName();
    //临时的lincence
    private final boolean mIsTmpLicense = false;
    /**
     * A 4x4 column-major matrix shared by both draws in processImage; each draw resets it to
     * identity before rotating, so nothing from the previous frame carries over.
     */
    private volatile float[] mMVPMatrix = new float[16];
    private int count = 0;
    private final AtomicBoolean mInit = new AtomicBoolean(false);
    /**
     * Held for the whole body of processImage, on top of the method's own synchronized lock.
     */
    private final Object mInitLock = new Object();
    private final Context mContext;
    private TextureSize mCameraTextureSize;
    /**
     * The size the copy framebuffer was last allocated for. It starts at 0x0, so the first call
     * with a nonzero size always allocates.
     */
    private TextureSize mCopyPixelsTextureSize;
    private static final String LUT_RESOURCE = "Lut2_flip.png";
    private final OVFaceBeauty mFacebeauty;
    private CameraTexFilter mCameraTexFilter;
    private Normal2DTexFilter mNormal2DTexFilter;
    /**
     * Holds the location of the sTexture sampler uniform from initProgram, not a texture name;
     * getBufferFromTexture sets it to unit 0.
     */
    private int mTexture;
    /**
     * Generated in initGLENV and deleted in releaseGL.
     */
    private int[] mOnDrawFrameBuffers;
    private int mProgram;
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mTextureBuffer;
    /**
     * Passes positions through with no matrix, so getBufferFromTexture copies the texture without
     * rotating it.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "void main() {\n" +
                    "    gl_Position = aPosition;\n" +
                    "    vTextureCoord = (aTextureCoord).xy;\n" +
                    "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "void main() {\n" +
                    "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                    "}\n";
    private int maPositionLoc;
    private int maTextureCoordLoc;

    public FaceBeautyRenderer(Context context) {
        mContext = context;
        mFacebeauty = new OVFaceBeauty();
        mCameraTextureSize = new TextureSize(0, 0);
        mCopyPixelsTextureSize = new TextureSize(0, 0);
        Logs.i(TAG, "create FaceTrackRenderer");

    }

    private int[] mFrameBuffers;
    private int[] mFrameBufferTextures;
    private static final int FRAME_BUFFER_NUM = 1; //现在只需要一个fbo

    /**
     * Gives the texture empty RGBA storage of the given size, with linear filtering and edge
     * clamping, and attaches it as color attachment 0. It unbinds both the texture and the
     * framebuffer at the end so later draws go to the default target.
     */
    private void bindFrameBuffer(int textureId, int frameBuffer, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        // Set texture filtering
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);

        // Clamp texture to edge
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);
        // set up frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Nulls the arrays after deleting them, so initFrameBufferIfNeed generates new ones and a
     * second call does nothing.
     */
    private void destroyFrameBuffers() {
        if (mFrameBufferTextures != null) {
            GLES20.glDeleteTextures(FRAME_BUFFER_NUM, mFrameBufferTextures, 0);
            mFrameBufferTextures = null;
        }
        if (mFrameBuffers != null) {
            GLES20.glDeleteFramebuffers(FRAME_BUFFER_NUM, mFrameBuffers, 0);
            mFrameBuffers = null;
        }
    }

    /**
     * Reallocates only when the size changes: going from 720x1280 to 1080x1920 deletes the old
     * framebuffer and texture and creates new ones at the new size.
     */
    private void initFrameBufferIfNeed(int width, int height) {
        boolean isNeedReset = (mCopyPixelsTextureSize.getWidth() != width
                || mCopyPixelsTextureSize.getHeight() != height);
        if (isNeedReset) {
            mCopyPixelsTextureSize.setWidth(width);
            mCopyPixelsTextureSize.setHeight(height);
            destroyFrameBuffers();
        }
        // The null checks also cover the first call and any call after releaseGL, when the size
        // may not have changed.
        if (mFrameBuffers == null || mFrameBufferTextures == null || isNeedReset) {

            mFrameBuffers = new int[FRAME_BUFFER_NUM];
            mFrameBufferTextures = new int[FRAME_BUFFER_NUM];
            GLES20.glGenFramebuffers(FRAME_BUFFER_NUM, mFrameBuffers, 0);
            GLES20.glGenTextures(FRAME_BUFFER_NUM, mFrameBufferTextures, 0);
            for (int i = 0; i < FRAME_BUFFER_NUM; i++) {
                int textureId = mFrameBufferTextures[i];
                int frameBuffer = mFrameBuffers[i];
                bindFrameBuffer(textureId, frameBuffer, width, height);
            }
        }
    }

    /**
     * Needs a current GL context because it compiles the copy program and creates the filters and
     * a framebuffer. It is reached only through initRender.
     */
    private void initGLENV() {

        initProgram();
        mCameraTexFilter = new CameraTexFilter();
        mNormal2DTexFilter = new Normal2DTexFilter();

        int frameBuffers[] = new int[1];
        mOnDrawFrameBuffers = frameBuffers;
        GLES20.glGenFramebuffers(1, frameBuffers, 0);


    }

    /**
     * Each checkLocation call checks one lookup, so a shader variable that cannot be found is
     * caught here rather than at draw time.
     */
    private void initProgram() {
        mProgram = OpenGLUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_2D);
        maPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
        OpenGLUtil.checkLocation(maPositionLoc, "aPosition");
        maTextureCoordLoc = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        OpenGLUtil.checkLocation(maTextureCoordLoc, "aTextureCoord");
        mTexture = GLES20.glGetUniformLocation(mProgram, "sTexture");
        OpenGLUtil.checkLocation(mTexture, "sTexture");
    }

    private ByteBuffer mImageBuffer;

    /**
     * The returned buffer is shared and is overwritten by the next call. A 720x1280 request needs
     * 720*1280*4 = 3,686,400 bytes. A smaller request reuses a larger buffer, so callers should
     * read only width*height*4 bytes from position 0.
     */
    public ByteBuffer getBufferFromTexture(int textureId, int width, int height) {
        if (mImageBuffer == null || width * height * 4 > mImageBuffer.limit()) {
            mImageBuffer = ByteBuffer.allocateDirect(width * height * 4);
        }
        initFrameBufferIfNeed(width, height);
        // The quad buffers are built once and hold 2 floats per vertex, matching the size argument
        // of 2 in glVertexAttribPointer.
        if (mVertexBuffer == null) {
            mVertexBuffer = ByteBuffer.allocateDirect(NormalCoord.VERTEX_COORD.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            mVertexBuffer.clear();
            mVertexBuffer.put(NormalCoord.VERTEX_COORD).position(0);
        }
        if (mTextureBuffer == null) {
            mTextureBuffer = ByteBuffer.allocateDirect(NormalCoord.TEXTURE_COORD.length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            mTextureBuffer.clear();
            mTextureBuffer.put(NormalCoord.TEXTURE_COORD).position(0);
        }
        GLES20.glUseProgram(mProgram);
        GLES20.glVertexAttribPointer(maPositionLoc, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(maPositionLoc);
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 0, mTextureBuffer);
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(mTexture, 0);
        // Drawing into mFrameBuffers[0] sends the copied pixels into mFrameBufferTextures[0] at
        // the requested size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(maPositionLoc);
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Re-attaches the copy texture while the copy framebuffer is still bound, so the
        // glReadPixels call below reads from that framebuffer.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mFrameBufferTextures[0], 0);
        // glReadPixels writes from the buffer's current position, so the position is reset before
        // every read. As GL defines it, the first row written is the bottom row of the image.
        mImageBuffer.position(0);
        //这里读取的数据是RGBA格式
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mImageBuffer);

        int outWidth = width;
        int outHeight = height;
        GLES20.glViewport(0, 0, outWidth, outHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);
        return mImageBuffer;
    }

    /**
     * Returns 0 on success, or the nonzero code from the license check or from engine creation.
     * The GL objects are created before the license check, so releaseGL is still needed after a
     * failure.
     */
    public int initRender() {
        initGLENV();
        // 加载鉴权文件并鉴权
        String licenseFilePath = AssetsProvider.getReleaseLicenseFilePath();
        String modelPath = AssetsProvider.getFaceBeautyModelsPath();
        int ret = mFacebeauty.nativeCheckLicense(licenseFilePath);
        if (ret != 0) {
            // Toast is shown on the main thread because this method runs on the GL thread.
            ThreadExecutor.runOnMainThread(() -> Toast.makeText(mContext, "face beauty license fail" + ret, Toast.LENGTH_SHORT).show());
            return ret;
        }
        int stat = mFacebeauty.nativeFaceBeautyCreate(modelPath);
        if (stat != 0) {
            ThreadExecutor.runOnMainThread(() -> Toast.makeText(mContext, "face beauty fail" + stat, Toast.LENGTH_SHORT).show());
        }
        return stat;
    }

    /**
     * Returns a texture at the rotated size, for example height by width when the dimensions are
     * swapped. The native engine must already exist through initRender.
     */
    public synchronized int processImage(
            int textureId,
            byte[] imageData,
            int width,
            int height,
            int cameraId,
            boolean isPhotoTaking) {

        int currentOrientation = DeviceOrientationListener.getOrientation().getAngle();
        int outTextureId;
        synchronized (mInitLock) {
            OVFaceTrackInfo resultObject = new OVFaceTrackInfo();
            // Replaced in both branches below with the offscreen output of the first draw.
            int lutTexId = -1;
            int rotateDeg = currentOrientation;
            int degree;
            //转换matrix
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Matrix.setIdentityM(mMVPMatrix, 0);
                degree = 270 - rotateDeg;
                OpenGLUtil.rotate(mMVPMatrix, -degree % 360);
                OpenGLUtil.flip(mMVPMatrix, true, false);
            } else {
                Matrix.setIdentityM(mMVPMatrix, 0);
                degree = rotateDeg + 90;
                OpenGLUtil.rotate(mMVPMatrix, degree % 360);
            }
            // True when degree is 90 or 270. A 1280x720 frame is then drawn as 720x1280, and that
            // swapped size is used for every later step.
            boolean isDimRevert = (degree % 180 == 90);
            TextureSize textureSize = new TextureSize(width, height);

            if (isDimRevert) {
                textureSize.revert();
            }
            // Photo frames go through the 2D filter and preview frames through the camera filter.
            // Both draw with mMVPMatrix into an offscreen texture of the rotated size.
            if (isPhotoTaking) {
                lutTexId = mNormal2DTexFilter.drawFrameOffScreen(textureId, textureSize.getWidth(), textureSize.getHeight(), OpenGLUtil.IDENTITY_MATRIX, mMVPMatrix);
            } else {
                lutTexId = mCameraTexFilter.drawFrameOffScreen(textureId, textureSize.getWidth(), textureSize.getHeight(), OpenGLUtil.IDENTITY_MATRIX, mMVPMatrix);

            }

            // The engine receives the rotated texture along with degree, so it knows how the frame
            // was turned.
            int faceBeautyTextureId = mFacebeauty.nativeFaceBeautyProcessTexture(lutTexId, textureSize.getWidth(), textureSize.getHeight(), degree);
            // For the front camera this rebuilds the same matrix as the first draw. For the back
            // camera the angle is negated, so orientation 0 gives -90 instead of 90.
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Matrix.setIdentityM(mMVPMatrix, 0);
                int backDegree = 270 - rotateDeg;
                backDegree = backDegree % 360;
                OpenGLUtil.rotate(mMVPMatrix, -backDegree);
                OpenGLUtil.flip(mMVPMatrix, true, false);
            } else {
                Matrix.setIdentityM(mMVPMatrix, 0);
                int backDegree = rotateDeg + 90;
                backDegree = -backDegree % 360;
                OpenGLUtil.rotate(mMVPMatrix, backDegree);
            }
            // Draws the engine output at the same rotated size, and this second offscreen texture
            // is what the caller receives.
            outTextureId =mNormal2DTexFilter.drawFrameOffScreen(faceBeautyTextureId, textureSize.getWidth(), textureSize.getHeight(), OpenGLUtil.IDENTITY_MATRIX, mMVPMatrix);
            return outTextureId;

        }
    }

    /**
     * Frees only GL objects and must run with the same context current. The native engine stays
     * alive until renderDestroy.
     */
    public void releaseGL() {
        if (mOnDrawFrameBuffers != null) {
            GLES20.glDeleteFramebuffers(1, mOnDrawFrameBuffers, 0);
            mOnDrawFrameBuffers = null;
        }
        destroyFrameBuffers();
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
        if (mCameraTexFilter != null) {
            mCameraTexFilter.release();
            mCameraTexFilter = null;
        }
        if (mNormal2DTexFilter != null) {
            mNormal2DTexFilter.release();
            mNormal2DTexFilter = null;
        }
    }

    public void renderDestroy() {
        mFacebeauty.nativeFaceBeautyDestroy();
    }

    /**
     * 设置美颜的美白程度
     */
    public void setBeautyProgressForWhiten(int progress) {
        // A progress value of 57 becomes 0.57f before it goes through the MathUtil call.
        mFacebeauty.nativeFaceBeautySetParam(OVFaceBeautyMode.OV_BEAUTIFY_SKIN_WHITEN.mode, MathUtil.getFormatTwoDecimalPlaces(progress / 100f));
    }

    /**
     * 设置美颜的磨皮程度
     */
    public void setBeautyProgressForBlush(int progress) {

        // Uses the same progress/100 scaling as whitening, but applies it to the skin-blur
        // parameter.
        mFacebeauty.nativeFaceBeautySetParam(OVFaceBeautyMode.OV_BEAUTIFY_SKIN_BLUR.mode, MathUtil.getFormatTwoDecimalPlaces(progress / 100f));

    }

    /**
     * 设置美颜的锐化程度
     */
    public void setBeautyProgressForSharpen(int progress) {
        // Uses the same progress/100 scaling, applied to the sharpen parameter.
        mFacebeauty.nativeFaceBeautySetParam(OVFaceBeautyMode.OV_BEAUTIFY_SKIN_SHARPEN.mode, MathUtil.getFormatTwoDecimalPlaces(progress / 100f));
    }


}
