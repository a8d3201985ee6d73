/*
 * Records audio into a newly generated file with AudioEncoderCore and uploads it through
 * SubmitAudioTask. Recording needs the permission requested in onCreate; a start tap without it
 * asks again instead of recording. The encoder reports start and stop through the
 * VideoRecordingListener callbacks, which hand RecordStartTask or RecordStopTask to the UI thread.
 * Once the handler receives a submitted NetworkMedia with a positive id, NetworkMediaService is
 * started with it and the screen closes.
 */
package ai.cyvato.si_script.ui.activity.test;

import common.app.core.ui.activity.test.RecordStartTask;
import common.app.core.ui.activity.test.RecordStopTask;
import common.app.core.ui.activity.test.SubmitAudioTask;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.pojo.NetworkMedia;
import ai.cyvato.si_script.service.NetworkMediaService;
import ai.cyvato.si_script.ui.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.labcv.common.VideoRecordingListener;
import com.bytedance.labcv.common.imgsrc.audio.AudioEncoderCore;
import com.bytedance.labcv.common.utils.FileUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioActivity extends BaseActivity implements View.OnClickListener, VideoRecordingListener {

    public View recordStartButton, submitButton;
    public TextView recordTimeText;
    public AudioEncoderCore audioEncoder;
    public String audioPath;
    /**
     * Set only by onPermissionsGranted; until then the start button re-runs checkPermissions.
     */
    public boolean hasPermission;
    public int recordSeconds = 0;
    public Timer timer;
    public TimerTask timerTask;
    public View backButton, recordStopButton, recordTipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        recordStartButton = findViewById(R.id.iv_record_start);
        recordStartButton.setOnClickListener(this);
        recordStopButton = findViewById(R.id.iv_record_stop);
        recordStopButton.setOnClickListener(this);
        recordTipView = findViewById(R.id.iv_tip_record);
        recordTimeText = findViewById(R.id.iv_record_time);
        submitButton = findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        checkPermissions();
    }

    /**
     * Releases the encoder and cancels the timer and its task, so no recording or tick outlives
     * the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioEncoder != null) {
            audioEncoder.release();
            audioEncoder = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioEncoder != null) {
            // Recording is paused, not stopped, while the activity is in the background, and the
            // same encoder resumes in onResume.
            audioEncoder.pauseRecording();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (audioEncoder != null) {
            audioEncoder.resumeRecording();
        }
    }

    @Override
    public void onPermissionsGranted() {
        hasPermission = true;
    }

    @Override
    public void onHandleMessage(Message msg) {
        if (msg.what == 10002) {
            NetworkMedia media = (NetworkMedia) msg.obj;
            // A positive id is taken as a successful submit; any other id shows the submit error
            // and keeps the screen open. Codes other than 10002 are ignored.
            if (media.getId() > 0) {
                Intent intent = new Intent(activity, NetworkMediaService.class);
                intent.putExtra("INTENT_KEY_NETWORK_MEDIA", media);
                startService(intent);
                finish();
            } else {
                Toast.makeText(activity, R.string.tv_submit_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_record_start) {
            if (!hasPermission) {
                checkPermissions();
                return;
            }
            // The UI switches to recording mode before the encoder starts, leaving only the stop
            // button; the catch below switches it back if starting fails.
            backButton.setVisibility(View.GONE);
            recordStartButton.setVisibility(View.GONE);
            recordTipView.setVisibility(View.GONE);
            recordStopButton.setVisibility(View.VISIBLE);
            // Each recording gets a new file, so a later start never overwrites an earlier take.
            audioPath = FileUtils.generateAudioFile(this);
            try {
                // An encoder left from an earlier take is released first, so only one records at a
                // time.
                if (audioEncoder != null) {
                    audioEncoder.release();
                    audioEncoder = null;
                }
                audioEncoder = new AudioEncoderCore(audioPath);
                audioEncoder.setAudioListener(this);
                audioEncoder.startRecord();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("AudioActivity", "IOException: " + e.getMessage());
                if (audioEncoder != null) {
                    audioEncoder.release();
                    audioEncoder = null;
                }
                recordStopButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                recordStartButton.setVisibility(View.VISIBLE);
                recordTipView.setVisibility(View.VISIBLE);
                // String.valueOf keeps a null exception message from reaching the toast as a null
                // CharSequence; it shows as the text "null".
                Toast.makeText(activity, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.iv_record_stop) {
            if (audioEncoder != null) {
                // Stopping only asks the encoder to stop; the UI changes when the encoder calls
                // onStopVideoRecord.
                audioEncoder.stopAudRecord();
            }
        } else if (id == R.id.tv_submit) {
            handler.post(new SubmitAudioTask(this));
        }
    }

    @Override
    public void onAudioData(byte[] bytes) {

    }

    @Override
    public void onStartVideoRecord() {
        // runOnUiThread keeps RecordStartTask's view changes on the main thread whichever thread
        // the encoder calls back on.
        runOnUiThread(new RecordStartTask(this));
    }

    @Override
    public void onRecordingTime(long duration, long mm, long ss, long ms) {

    }

    @Override
    public void onStopVideoRecord(String path) {
        runOnUiThread(new RecordStopTask(this));
    }

}
