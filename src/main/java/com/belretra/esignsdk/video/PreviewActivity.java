/*
 * Runs a video capture screen that records one or two actions while FaceView's ring sweeps.
 * initView builds a camera SurfaceView under the overlay, wires the buttons, and reads
 * comma-separated action codes from the intent's JSON. onResume opens the camera on a worker
 * thread, and previewCallback restarts the preview when the surface changes. Pressing record
 * starts or resumes MediaRecorder and sets faceView.sweeping; when the sweep ends, FaceView calls
 * pauseRecord or finishRecord on the UI thread. finishRecord renames the file, returns its path as
 * the FILE_NAME result and closes the activity.
 */
package com.belretra.esignsdk.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belretra.base.base.BaseActivity;
import com.belretra.esignsdk.EsignSdk;
import com.belretra.esignsdk.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.core.common.util.FormatUtil;
import app.media.MediaUtil;

public class PreviewActivity extends BaseActivity {

    public static long lastClickTime;

    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };

    public static final int REQUEST_CODE_SDK = 18;

    public static final int ACTION_COUNT_1 = 1;
    public static final int ACTION_COUNT_2 = 2;

    public FaceView faceView;

    public SurfaceHolder surfaceHolder;
    public SurfaceView previewSurface;

    public Button recordButton;

    public Camera camera;

    public TextView titleView;
    public TextView tipView;

    /**
     * True when no segment is being recorded. startRecord and resumeRecord act only when it is
     * true and then set it false; pauseRecord and finishRecord flip it back.
     */
    public boolean recordReady = true;
    public byte[] previewBuffer = new byte[400];

    public File saveDir;
    public File videoFile;
    /**
     * 录制封装类
     */
    public MediaRecorder mediaRecorder;

    public RelativeLayout titleBar;
    public TextView topTitleView;

    /**
     * Action codes from the intent. The array stays empty when the extra cannot be parsed, and
     * then the labels keep their layout text.
     */
    public String[] actions = new String[0];
    /**
     * Stays true until the first segment is paused. Once false, the next press resumes instead of
     * starting, and the next completed sweep ends the recording.
     */
    public boolean canContinue = true;

    /**
     * ACTION_LIST is both the extra name and the key inside its JSON; FILE_NAME carries the saved
     * path back in the result.
     */
    public static final String ACTION_LIST = "actionList";
    public static final String FILE_NAME = "fileName";

    @Override
    public int layoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public void initView() {

        RelativeLayout rootView = findViewById(R.id.cl_root);

        faceView = findViewById(R.id.fv_title);
        // FaceView reaches this activity through the handler when a sweep ends.
        faceView.setOnAnimatorFinishListener(new AnimatorFinishHandler(this));

        previewSurface = new SurfaceView(this);
        // The preview is as wide as the screen and 4/3 of that tall, e.g. 1080 x 1440. It is then
        // shown at 55% scale and moved up 10 px, and index 0 places it first among the root's
        // children.
        int width = getWindowManager().getDefaultDisplay().getWidth() * 4 / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(), width);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        previewSurface.setLayoutParams(layoutParams);
        previewSurface.setScaleX(0.55f);
        previewSurface.setScaleY(0.55f);
        previewSurface.setY(-10);
        rootView.addView(previewSurface, 0);
        surfaceHolder = previewSurface.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        // previewCallback keeps surfaceHolder current and restarts the camera preview when the
        // surface's size changes.
        surfaceHolder.addCallback(previewCallback);

        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_tip);

        titleBar = findViewById(R.id.rl_title);
        topTitleView = findViewById(R.id.tv_top_title);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, EsignSdk.getInstance().defaultColor));

        Objects.requireNonNull(EsignSdk.getInstance());
        recordButton = findViewById(R.id.btn_record);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled for the whole sweep; only pauseRecord enables it
                // again.
                view.setEnabled(false);
                lastClickTime = System.currentTimeMillis();
                if (canContinue) {
                    startRecord();
                } else {
                    resumeRecord();
                }
                // Set after the recorder has been asked to start, so the ring sweeps only during a
                // recording; FaceView clears it when the sweep completes.
                faceView.sweeping = true;
            }
        });

        Objects.requireNonNull(EsignSdk.getInstance());
        Objects.requireNonNull(EsignSdk.getInstance());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String data = PreviewActivity.this.getIntent().getStringExtra(ACTION_LIST);
        try {
            // Expects a JSON object whose actionList entry is a comma-separated string, e.g.
            // {"actionList":"a,b"} gives ["a", "b"]. A JSONException leaves actions empty.
            String s = new JSONObject(data).getString(ACTION_LIST);
            if (s != null) {
                actions = s.split(",");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (actions != null && actions.length > 0) {
            if (actions.length == ACTION_COUNT_1) {
                recordButton.setText("开始录制动作");
                titleView.setText("请" + MediaUtil.getLabelForCode(actions[0]));
                tipView.setText("录制时长：" + 2 + "s");
            } else {
                titleView.setText("动作一：请" + MediaUtil.getLabelForCode(actions[0]));
                tipView.setText("录制时长：" + 2 + "s");
                recordButton.setText("开始录制动作一");
            }
        }
    }

    public final void requestCameraPermission() {
        // Asks only when CAMERA is not yet granted, using request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void start() {
        requestCameraPermission();
        // startRecord and finishRecord both write into this directory, so it is created here if
        // missing.
        saveDir = getExternalFilesDir(null);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
    }

    @Override
    public void setNoTitle() {

    }

    public final Camera.Size getOptimalPreviewSize(int width, int height) {
        // Camera sizes are landscape, so callers pass screen width * 4/3 as width and screen width
        // as height. For 1440 x 1080 the target is 1.333: 1920 x 1080 (1.78) falls outside the 0.1
        // tolerance, and 1440 x 1080 beats 1280 x 960 with a width difference of 0.
        double targetRatio = (double) width / height;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        final double ASPECT_TOLERANCE = 0.1;
        Camera.Parameters mCamParams = camera.getParameters();
        List<Camera.Size> sizes = mCamParams.getSupportedPreviewSizes();
        if (sizes == null) return null;

        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.width - width) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.width - width);
            }
        }
        // When no size is within the ratio tolerance, the closest width is taken regardless of
        // ratio. null comes back only when the camera gives no list or an empty one.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.width - width) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.width - width);
                }
            }
        }
        return optimalSize;
    }

    /**
     * 继续视频录制
     */
    @SuppressLint("NewApi")
    public final void resumeRecord() {
        // Passes only after pauseRecord has set recordReady to true. MediaRecorder.resume needs
        // API 24, and any failure is printed.
        if (recordReady) {
            try {
                mediaRecorder.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recordReady = !recordReady;
        }
    }

    /**
     * 设置预览参数并开始预览
     */
    public final void startPreview(SurfaceHolder holder, int width, int height) {
        try {
            // Rotates the displayed preview by 90 degrees clockwise.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);

            Camera.Parameters parameters = camera.getParameters();
            Camera.Size realSize = getOptimalPreviewSize(getWindowManager().getDefaultDisplay().getWidth() * 4 / 3, getWindowManager().getDefaultDisplay().getWidth());
            parameters.setPreviewSize(realSize.width, realSize.height);
            setContinuousFocus();
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void releaseCamera() {
        try {
            // lock takes the camera back from MediaRecorder, which holds it after startRecord's
            // unlock, before release. Setting camera to null lets onResume open it again.
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean setContinuousFocus() {
        if (camera == null) return false;

        Camera.Parameters mCamParams = camera.getParameters();

        String value = "";
        List<String> focusModes = mCamParams.getSupportedFocusModes();

        // Prefers continuous picture focus, then continuous video. When neither is listed, value
        // stays empty and the parameters are left unchanged.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            value = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            value = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        }

        if (!value.equals("")) {
            mCamParams.setFocusMode(value);
            camera.setParameters(mCamParams);
            return true;
        }
        return false;
    }

    /**
     * 打开相机并开始预览
     */
    public final void openCameraAndPreview() {
        try {
            // Camera.open takes a camera id. Here the id equals CAMERA_FACING_FRONT when the
            // device reports more than one camera, otherwise CAMERA_FACING_BACK.
            if (Camera.getNumberOfCameras() > 1) {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            } else {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            Camera.Parameters parameters = camera.getParameters();
            setContinuousFocus();
            parameters.setPreviewFrameRate(30);
            parameters.setZoom(0);

            // Same size choice as startPreview, but this runs on the worker thread started in
            // onResume.
            Camera.Size realSize = getOptimalPreviewSize(getWindowManager().getDefaultDisplay().getWidth() * 4 / 3, getWindowManager().getDefaultDisplay().getWidth());
            parameters.setPreviewSize(realSize.width, realSize.height);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);

            camera.addCallbackBuffer(previewBuffer);
            // surfaceHolder is set by previewCallback.surfaceCreated. If the camera opens after
            // surfaceChanged has already returned early, this call attaches and starts the
            // preview.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 录制开始按钮对应的事件
     */
    public void startRecord() {
        if (recordReady) {
            // 创建一个video
            if (mediaRecorder == null) {
                // The recorder is made once and reset for reuse; reset returns it to its initial
                // state so the setters below can run again.
                mediaRecorder = new MediaRecorder();
            } else {
                mediaRecorder.reset();
            }
            //设置camera
            camera.unlock();
            // The camera was unlocked just above so MediaRecorder can use it. MediaRecorder needs
            // setCamera before the sources, the sources before setOutputFormat, and the encoder,
            // size and output file before prepare.
            mediaRecorder.setCamera(camera);
            // Stores a 270 degree rotation in the output file for players to apply.
            mediaRecorder.setOrientationHint(270);
            //设置预览
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            //设置视频源
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            //初始化输出格式
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            // 640 x 480 at 1,843,200 bit/s, which is about 1.84 Mbit/s.
            mediaRecorder.setVideoSize(640, 480);
            mediaRecorder.setVideoEncodingBitRate(1843200);

            try {
                // Named by the current time in milliseconds; finishRecord later renames it.
                videoFile = new File(getExternalFilesDir(null), System.currentTimeMillis() + ".mp4");
                videoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (videoFile != null) {
                mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
            }

            try {
                //准备和启动
                mediaRecorder.prepare();
                mediaRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recordReady = !recordReady;
        }
    }

    /**
     * 暂停视频录制
     */
    @SuppressLint("NewApi")
    public void pauseRecord() {
        // MediaRecorder.pause needs API 24. Pausing also resets the ring, sets canContinue to
        // false and enables the button again, so the next press resumes and the next completed
        // sweep finishes.
        if (mediaRecorder == null) return;
        try {
            mediaRecorder.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        faceView.reset();
        canContinue = false;
        recordButton.setEnabled(true);
        // After a started segment this makes recordReady true, which resumeRecord requires.
        recordReady = !recordReady;
    }

    /**
     * 结束录制，保存视频文件并返回其路径
     */
    public void finishRecord() {

        // Does nothing unless a recorder exists; onDestroy covers the case where the activity
        // closes while one does.
        if (mediaRecorder == null) {
            return;
        }
        //停止视频的录制
        if (!recordReady) {
            try {
                // stop runs only while a segment is active, since startRecord and resumeRecord
                // leave recordReady false.
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mediaRecorder.reset();
        mediaRecorder.release();
        mediaRecorder = null;
        if (camera != null) {
            // Takes the camera back from the released recorder.
            camera.lock();
        }
        final File currentFile = videoFile;
        // 以时间戳命名，移动到外部文件目录
        FormatUtil.videoDir = getExternalFilesDir(null).getPath() + "/";
        // FormatUtil's static fields hold the final directory and a 14-digit local time stamp name
        // for use outside this class.
        FormatUtil.videoName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";
        File dir = new File(FormatUtil.videoDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File targetFile = new File(FormatUtil.videoDir, FormatUtil.videoName);
        if (currentFile.exists()) {
            // Moves the recording to its time-stamped name in the same directory; renameTo returns
            // false instead of throwing when it cannot.
            currentFile.renameTo(targetFile);
        }
        final String localfile = targetFile.getAbsolutePath();
        faceView.reset();
        canContinue = true;
        recordReady = !recordReady;

        Intent intent = new Intent();
        intent.putExtra(FILE_NAME, localfile);
        // Hands the time-stamped path to the caller under FILE_NAME.
        setResult(Activity.RESULT_OK, intent);
        String pathName = currentFile.getPath();
        File oldFile = new File(pathName);
        // After a successful rename the millisecond-named path no longer exists, so this delete
        // acts only when the rename did not happen.
        if (oldFile.isFile() && oldFile.exists()) {
            Log.i("FormatUtil", "delete sucess..");
            oldFile.delete();
        }
        releaseCamera();
        finish();
    }

    public SurfaceHolder.Callback previewCallback = new SurfaceHolder.Callback() {

        @Override
        @SuppressLint("NewApi")
        public void surfaceCreated(SurfaceHolder holder) {
            // Keeps the field pointing at the holder that the camera and the recorder use.
            surfaceHolder = holder;
        }

        // The preview is stopped and restarted here, and restarted again once the camera reports
        // that auto-focus movement has started.
        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
            if (holder.getSurface() == null) {
                return;
            }
            // The camera opens on a worker thread after 50 ms, so this callback may run first;
            // openCameraAndPreview then attaches the preview itself.
            if (camera == null) {
                return;
            }
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            startPreview(holder, width, height);
            camera.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
                @Override
                public void onAutoFocusMoving(boolean start, Camera camera) {
                    if (start) {
                        startPreview(holder, width, height);
                        camera.cancelAutoFocus();
                    }
                }
            });
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Released here as well as in onStop; releaseCamera does nothing once camera is null.
            releaseCamera();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Opens the camera off the main thread after a 50 ms delay, unless it is still open after a
        // pause without a stop. onStop releases it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (camera == null) {
                    openCameraAndPreview();
                }
            }
        }).start();
    }

    @Override
    public void onStop() {
        // Releasing sets camera to null, so the next onResume opens it again.
        releaseCamera();
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A recorder still held here means the activity closed without finishRecord. The
        // unfinished file is deleted along with the recorder, and the camera is released.
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (videoFile != null) {
                videoFile.delete();
            }
            releaseCamera();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the platform action bar when the window has one.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
    }

    /**
     * Carries the activity for FaceView, which casts its listener to this type to reach the
     * activity's views and recording methods. The interface it implements declares no methods.
     */
    public static class AnimatorFinishHandler implements FaceView.AnimatorFinishListener {

        public final PreviewActivity activity;

        public AnimatorFinishHandler(PreviewActivity activity) {
            this.activity = activity;
        }
    }
}
