/*
 * Hosts the recording screen: it shows the script text found by the "script" extra, places a
 * VideoFactoryView under it, and starts an AsrManager whose AsrCallback reads the audio the view
 * queues while recording. The ASR init result comes back as a handler message and sets the control
 * view's asrReady; a permission grant reaches the control view through factoryView.setPermission.
 * onPause pauses recording and the GL renderer, onResume restarts rendering, and onDestroy
 * releases speech recognition, the encoder, frame processing, the camera and the effects.
 */
package ai.cyvato.si_script.video;

import app.lib.core.common.AsrManager;
import app.lib.core.common.nui.NuiCallbackAdapter;
import app.lib.core.data.PromptData;
import app.lib.core.video.AsrErrorRunnable;
import app.lib.core.video.AsrPartialResultRunnable;
import app.lib.core.video.AsrSentenceEndRunnable;
import app.lib.core.video.CameraRenderer;
import app.lib.core.video.RendererPauseTask;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.BaseActivity;
import ai.cyvato.si_script.ui.view.ScriptShowView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.KwsResult;
import com.bytedance.labcv.common.imgsrc.video.VideoEncodeHelper;
import com.bytedance.labcv.core.util.OrientationSensor;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoFactoryActivity extends BaseActivity implements View.OnClickListener {


    public VideoFactoryView factoryView;
    public AsrCallback asrCallback;
    public AsrManager asrManager;

    public RelativeLayout rootLayout;


    public ScriptShowView scriptShowView;
    public static final int DEFAULT_MODE = 0;

    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                // Only what 10001 is handled: an arg1 of 0 marks recording as allowed, and any
                // other value shows the init-error toast.
                if (msg.arg1 == 0) {
                    factoryView.controlView.asrReady = true;
                } else {
                    Toast.makeText(activity, R.string.tv_asr_init_error, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onPermissionsGranted() {
        factoryView.setPermission();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is missing the mode is 0, which makes VideoFactoryView show the complete
        // button.
        int mode = getIntent().getIntExtra("INTENT_KEY_RECORD_MODE", DEFAULT_MODE);

        // The window feature has to be requested before setContentView, which is why these flags
        // are set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applyStatusBarColor(this, R.color.black);
        setContentView(R.layout.activity_video_factory);
        rootLayout = findViewById(R.id.layout_root);
        scriptShowView = findViewById(R.id.text_show);

        long sub_id = getIntent().getLongExtra("script", -1);
        //根据id获取里面需要的数据
        PromptData.PromptItem jsonBean = PromptData.getInstance().findById(sub_id);
        if (jsonBean!=null){
            String text = jsonBean.text;
            scriptShowView.setText(text);
        }

        // The view goes in at index 0 so it sits below the script text and the other children of
        // the root layout.
        factoryView = new VideoFactoryView(activity, mode, new ActivityListener());
        rootLayout.addView(factoryView, 0, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        asrCallback = new AsrCallback();
        asrManager = new AsrManager(this, handler, asrCallback);
        asrManager.init();
        // Permissions are checked last, so onPermissionsGranted finds factoryView already built.
        checkPermissions();
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        if (asrManager != null) {
            // Speech recognition is released before the camera pipeline is torn down.
            asrManager.nui.release();
        }
        if (factoryView != null) {
            CameraRenderer renderer = factoryView.renderer;
            VideoEncodeHelper encodeHelper = renderer.encodeHelper;
            if (encodeHelper != null) {
                encodeHelper.destroy();
            }
            renderer.frameProcessor.release();
            renderer.cameraSource.close();
            renderer.effectManager.destroy();
            OrientationSensor.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (factoryView != null) {
            // Recording is paused first, moving RECORDING to PAUSE, and then the renderer is
            // flagged and given a pause task before the GL surface itself is paused.
            factoryView.pauseRecording();
            CameraRenderer renderer = factoryView.renderer;
            renderer.paused = true;
            renderer.pauseRequested = true;
            renderer.surfaceView.queueEvent(new RendererPauseTask(renderer));
            factoryView.glSurfaceView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (factoryView != null) {
            factoryView.glSurfaceView.onResume();
            factoryView.renderer.paused = false;
        }
    }

    public class AsrCallback extends NuiCallbackAdapter {
        /**
         * Filled by VideoFactoryView.onAudioData and drained by onNuiNeedAudioData; a
         * LinkedBlockingQueue lets two threads share it.
         */
        public final LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>();
        /**
         * Holds the unread tail of a chunk that was larger than the last request.
         */
        private byte[] pendingAudio;

        @Override
        public void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult) {
            if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
                // Each result is passed to runOnUiThread so its runnable runs on the main thread;
                // events other than these three are ignored.
                runOnUiThread(new AsrPartialResultRunnable(this, asrResult));
            } else if (event == Constants.NuiEvent.EVENT_SENTENCE_END) {
                runOnUiThread(new AsrSentenceEndRunnable(this, asrResult));
            } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
                runOnUiThread(new AsrErrorRunnable(this));
            }
        }

        @Override
        public int onNuiNeedAudioData(byte[] buffer, int len) {
            // A leftover tail is used before any new chunk, and poll does not wait, so an empty
            // queue returns -1 at once.
            byte[] buf = pendingAudio != null ? pendingAudio : audioQueue.poll();
            pendingAudio = null;
            if (buf != null) {
                // Copies at most len bytes; the rest of the chunk is kept for the next call.
                int n = Math.min(len, buf.length);
                System.arraycopy(buf, 0, buffer, 0, n);
                if (n < buf.length) {
                    // For example, a 3200-byte chunk with len 1280 returns 1280 and keeps 1920
                    // bytes; the next call returns 1280 and keeps 640, and the call after that
                    // returns 640.
                    pendingAudio = Arrays.copyOfRange(buf, n, buf.length);
                }
                return n;
            } else {
                return -1;
            }
        }
    }

    /**
     * Has no members of its own; VideoFactoryView casts its RecordingCallback to this class to
     * reach the activity's ASR objects and its permission check.
     */
    public class ActivityListener implements VideoFactoryView.RecordingCallback {
        // the activity this listener belongs to
        public final VideoFactoryActivity owner = VideoFactoryActivity.this;
    }

    @Override
    public void onClick(View view) {

    }
}
