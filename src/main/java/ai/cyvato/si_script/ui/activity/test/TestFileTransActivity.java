/*
 * Test screen for file transcription: it records audio to a file and then sends that file to a
 * FileTransRecognizer. onCreate copies asset data, builds the recognizer and recorder, and
 * requests permissions. onMessage marks the engine ready after MSG_INIT, onClick toggles recording
 * and starts recognition, and onMakeWavComplete resets the record button once the file is written.
 * Recognizer results and errors come through RecognitionCallback and are posted to the UI thread,
 * and filePath, recording and initialized are shared across these paths.
 */
package ai.cyvato.si_script.ui.activity.test;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.utils.audio.AudioRecorder;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.asr.AsrListener;
import app.asr.FileTransRecognizer;
import app.test.ui.TransErrorTask;
import app.test.ui.TransResultTask;
import app.login.util.TimeUtils;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

import com.alibaba.idst.nui.CommonUtils;

import java.util.List;

public class TestFileTransActivity extends BaseActivity implements View.OnClickListener, AudioRecorder.AudioDataCallback {

    public FileTransRecognizer asrEngine;
    public RecognitionCallback callback;
    /**
     * Set only by a successful MSG_INIT in onMessage; btn_start refuses to recognize until then.
     */
    public boolean initialized;

    public AudioRecorder recorder;
    /**
     * True from the first record tap until onMakeWavComplete runs, so a second tap in that time
     * calls stop instead of starting a new recording.
     */
    public boolean recording;
    public String filePath;   // 录音文件路径

    public Button recordButton;
    public TextView tvFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_file_trans);

        //region 布局加载截面
        findViewById(R.id.btn_start).setOnClickListener(this);
        recordButton = findViewById(R.id.btn_recording);
        recordButton.setOnClickListener(this);
        tvFile = findViewById(R.id.tv_file);
        //endregion

        boolean event = CommonUtils.copyAssetsData(this);
        if (event) {
            Log.i(TAG, "copy assets data done");
        } else {
            Log.i(TAG, "copy assets failed");
            // Returning here leaves asrEngine and recorder null and skips the permission request,
            // which is why onClick and onDestroy check for null.
            return;
        }

        // 所有HandlerMessage均回调messageHandler
        callback = new RecognitionCallback();
        // messageHandler carries engine messages back into onMessage, while callback receives
        // recognition results and errors.
        asrEngine = new FileTransRecognizer(this, messageHandler, callback);
        asrEngine.initFlash();

        // 创建录音工具实例，并设置回调
        recorder = AudioRecorder.create(this);
        recorder.callback = this;

        requestPermission(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        }, 0);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case FileTransRecognizer.MSG_INIT:
                // arg1 holds the init status: 0 means ready, 240005 gets its own parameter-error
                // toast, and any other value shows the generic init error.
                if (msg.arg1 == 0) {
                    initialized = true;
                } else if (msg.arg1 == 240005) {
                    MediaUtil.showToastRes(activity, R.string.tv_asr_init_param_error);
                } else {
                    MediaUtil.showToastRes(activity, R.string.tv_asr_init_error);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (TouchUtil.isFastClick()) {
            int id = view.getId();
            if (id == R.id.btn_recording) {
                if (recorder == null) {
                    return;
                }
                if (!recording) {
                    recordButton.setText("Complete");
                    recording = true;
                    // The same name string both prepares the recorder and resolves filePath, so
                    // the stored path matches the file being written.
                    String time = TimeUtils.createFilePath("");
                    recorder.prepare(time);
                    filePath = TimeUtils.getFilePath(activity, time);
                    recorder.start(this);
                } else {
                    recorder.stop();
                }
            } else if (id == R.id.btn_start) {
                // filePath stays null until the first recording starts, so pressing start before
                // then only shows a toast.
                if (filePath == null || "".equals(filePath)) {
                    Toast.makeText(activity, "path is empty!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (initialized) {
                    asrEngine.recognize(filePath);
                } else {
                    MediaUtil.showToastRes(activity, R.string.tv_asr_init_error);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (asrEngine != null) {
            // Both releases are guarded because onCreate may have returned before creating either
            // object.
            asrEngine.nui.release();
        }
        if (recorder != null) {
            recorder.release();
        }
    }

    public class RecognitionCallback implements AsrListener {
        public final TestFileTransActivity activity = TestFileTransActivity.this;

        @Override
        public void onUploaded() {

        }

        @Override
        public void onError(int code, String message) {
            // Both outcomes are handed to tasks run through runOnUiThread; each task receives this
            // callback and can reach the activity through its activity field.
            runOnUiThread(new TransErrorTask(this, code, message));
        }

        @Override
        public void onResult(List<String> resultList) {
            runOnUiThread(new TransResultTask(this, resultList));
        }
    }

    @Override
    public void onMakeWavComplete() {
        // Runs on the UI thread because it updates views; it clears recording and shows filePath,
        // after which the file can be sent with btn_start.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recording = false;
                recordButton.setText("Recording");
                tvFile.setText("文件路径： " + filePath);
            }
        });
    }

    @Override
    public void recordOfByte(byte[] data, int begin, int end, long timestamp) {

    }
}
