/*
 * Builds the camera preview and wires up its control overlay. It loads the saved EffectState,
 * drives a CameraRenderer on a GLSurfaceView, and gives VideoControlView its listener, config,
 * ratio icons and adapters. As the VideoRecordingListener, it moves recordStatus and posts UI
 * updates, and it forwards recorded audio to the activity's AsrCallback queue. recordStatus goes
 * PREPARE, then RECORDING, back and forth with PAUSE, and back to PREPARE. toggleRecording and
 * pauseRecording queue the renderer's work on the GL thread and keep speech recognition paused or
 * resumed in step.
 */
package ai.cyvato.si_script.video;

import app.lib.core.effect.EffectItem;
import app.lib.core.effect.EffectState;
import app.lib.core.ui.adapter.BeautyAdapter;
import app.lib.core.ui.adapter.FilterAdapter;
import app.lib.core.video.CameraRenderer;
import app.lib.core.video.EffectRefreshTask;
import app.lib.core.video.RecordPauseTask;
import app.lib.core.video.RecordResumeTask;
import app.lib.core.video.RecordStartRunnable;
import app.lib.core.video.RecordStartTask;
import app.lib.core.video.RecordStopRunnable;
import app.lib.core.video.RecordTimeRunnable;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.labcv.common.VideoRecordingListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoFactoryView extends RelativeLayout implements VideoRecordingListener {

    public Activity activity;
    public GLSurfaceView glSurfaceView;
    public CameraRenderer renderer;
    public RecordingCallback listener;

    public int recordMode;
    public Constant.RecordStatus recordStatus;
    public VideoControlView controlView;
    public final EffectState recordConfig;

    public VideoFactoryView(Activity activity, int mode, RecordingCallback listener) {
        super(activity);
        getClass().getName();
        this.recordStatus = Constant.RecordStatus.PREPARE;
        this.activity = activity;
        this.recordMode = mode;
        this.listener = listener;
        //美颜配置类
        this.recordConfig = new EffectState(activity);
        // The config is loaded before the renderer is made, since the renderer receives it in its
        // constructor.
        this.recordConfig.load();
        inflate(activity, R.layout.layout_video_factory, this);
        this.glSurfaceView = findViewById(R.id.gl_surface_view);
        this.renderer = new CameraRenderer(activity, this.glSurfaceView, this.recordConfig, this);
        // The GLES client version must be set before setRenderer; in WHEN_DIRTY mode a frame is
        // drawn only when requested.
        this.glSurfaceView.setEGLContextClientVersion(2);
        this.glSurfaceView.setRenderer(this.renderer);
        this.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        this.controlView = findViewById(R.id.video_control_view);

        controlView.listener = new ControlCallback();
        controlView.effectConfig = recordConfig;
        controlView.ratio916Button.setImageResource(this.recordConfig.ratio == 0 ? R.mipmap.iv_camera_9_16_select : R.mipmap.iv_camera_9_16);
        controlView.ratio34Button.setImageResource(this.recordConfig.ratio == 1 ? R.mipmap.iv_camera_3_4_select : R.mipmap.iv_camera_3_4);
        controlView.ratio11Button.setImageResource(this.recordConfig.ratio == 2 ? R.mipmap.iv_camera_1_1_select : R.mipmap.iv_camera_1_1);
        controlView.beautyOriginalText.setText(this.recordConfig.beautyEnabled ? R.string.tv_beauty_close : R.string.tv_beauty_open);
        // The complete button is made visible only in mode 0.
        if (this.recordMode == 0) {
            controlView.completeButton.setVisibility(VISIBLE);
        }

        List<EffectItem> items = EffectItem.createBeautyItems(this.recordConfig);
        controlView.beautyAdapter = new BeautyAdapter(controlView.context, items, controlView);
        controlView.beautyList.setLayoutManager(new LinearLayoutManager(controlView.context, LinearLayoutManager.HORIZONTAL, false));
        controlView.beautyList.setAdapter(controlView.beautyAdapter);
        List<EffectItem> filters = EffectItem.createFilterItems(this.recordConfig);
        controlView.filterAdapter = new FilterAdapter(controlView.context, filters, controlView);
        controlView.filterList.setLayoutManager(new LinearLayoutManager(controlView.context, LinearLayoutManager.HORIZONTAL, false));
        controlView.filterList.setAdapter(controlView.filterAdapter);
        // Both adapters must exist before this call, because showPanel reads beautyAdapter.items
        // to pick a default beauty item.
        controlView.toggleBeautyPanel(false);

    }

    @Override
    public void onAudioData(byte[] audioData) {
        if (listener != null) {
            VideoFactoryActivity.AsrCallback callback = ((VideoFactoryActivity.ActivityListener) listener).owner.asrCallback;
            if (callback != null) {
                // The audio is dropped if there is no listener or no ASR callback yet.
                callback.audioQueue.add(audioData);
            }
        }
    }

    @Override
    public void onRecordingTime(long beginTime, long currentTime, long totalPauseTime, long backoffTime) {
        // The inputs are treated as nanoseconds and truncated to whole seconds, for example
        // (12.5e9 - 2e9 - 0.5e9) ns gives 10 s.
        long seconds = TimeUnit.SECONDS.convert(currentTime - totalPauseTime - backoffTime, TimeUnit.NANOSECONDS);
        activity.runOnUiThread(new RecordTimeRunnable(this, seconds));
    }

    @Override
    public void onStartVideoRecord() {
        // RECORDING is set here, when the recorder reports it has started, and not when the start
        // is requested.
        this.recordStatus = Constant.RecordStatus.RECORDING;
        activity.runOnUiThread(new RecordStartRunnable(this));
    }

    @Override
    public void onStopVideoRecord(String filePath) {
        this.recordStatus = Constant.RecordStatus.PREPARE;
        activity.runOnUiThread(new RecordStopRunnable(this, filePath));
    }

    public static void toggleRecording(VideoFactoryView factoryView) {
        // From PREPARE this only queues a start task; recordStatus stays PREPARE until
        // onStartVideoRecord runs.
        if (factoryView.recordStatus == Constant.RecordStatus.PREPARE) {
            CameraRenderer renderer = factoryView.renderer;
            renderer.surfaceView.queueEvent(new RecordStartTask(renderer));
        } else if (factoryView.recordStatus == Constant.RecordStatus.RECORDING) {
            factoryView.pauseRecording();
        } else if (factoryView.recordStatus == Constant.RecordStatus.PAUSE) {
            // Resuming sets RECORDING at once, then queues the resume, switches the icon back and
            // resumes speech recognition.
            factoryView.recordStatus = Constant.RecordStatus.RECORDING;
            CameraRenderer renderer = factoryView.renderer;
            renderer.surfaceView.queueEvent(new RecordResumeTask(renderer));
            VideoControlView controlView = factoryView.controlView;
            controlView.stopRecordButton.setImageResource(R.mipmap.iv_stop_recording);
            controlView.pausedText.setVisibility(INVISIBLE);

            if (factoryView.listener != null) {
                ((VideoFactoryActivity.ActivityListener) factoryView.listener).owner.asrManager.resume();
            }
        }

    }

    public final void pauseRecording() {
        // Has no effect outside RECORDING, so onPause can call it whatever the state.
        if (this.recordStatus == Constant.RecordStatus.RECORDING) {
            this.recordStatus = Constant.RecordStatus.PAUSE;
            CameraRenderer renderer = this.renderer;
            renderer.surfaceView.queueEvent(new RecordPauseTask(renderer));
            VideoControlView controlView = this.controlView;
            controlView.stopRecordButton.setImageResource(R.mipmap.iv_recording);
            controlView.pausedText.setVisibility(VISIBLE);

            if (this.listener != null) {
                ((VideoFactoryActivity.ActivityListener) this.listener).owner.asrManager.pause();
            }
        }

    }

    public void setPermission() {
        this.controlView.setPermission();
    }

    public class ControlCallback implements VideoControlView.ControlListener {

        // the view this callback belongs to
        public final VideoFactoryView owner = VideoFactoryView.this;

        ControlCallback() {
        }

        /**
         * Effect changes are applied by queuing a refresh task on the GL thread that owns the
         * renderer.
         */
        public void refreshRenderer() {
            CameraRenderer renderer = owner.renderer;
            renderer.surfaceView.queueEvent(new EffectRefreshTask(renderer));
        }
    }

    /**
     * Has no members; VideoFactoryActivity.ActivityListener implements it and is cast back to
     * reach the activity.
     */
    public interface RecordingCallback {

    }
}
