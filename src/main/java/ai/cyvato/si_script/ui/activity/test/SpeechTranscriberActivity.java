/*
 * Runs streaming speech transcription with the NativeNui SDK. onCreate copies the SDK assets,
 * waits for the record-audio permission, wires the buttons and the VAD switch, and starts a
 * background HandlerThread. onStart builds a 16 kHz AudioRecord and initializes the SDK from a
 * JSON config, and onStop releases the SDK, so each visible period gets a fresh session. During a
 * session the SDK pulls audio through onNuiNeedAudioData and opens, pauses or closes the recorder
 * through onNuiAudioStateChanged. It reports results through onNuiEventCallback, which changes
 * views only through UI-thread tasks.
 */
package ai.cyvato.si_script.ui.activity.test;

import app.media.MediaUtil;
import app.test.ui.CancelClickListener;
import app.test.ui.StartClickListener;
import app.test.ui.VadModeListener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpeechTranscriberActivity extends BaseActivity implements INativeNuiCallback {

	public NativeNui nui = new NativeNui();
	/**
	 * busy and vadMode are atomic, so different threads can read and set them; this class itself
	 * never reads them.
	 */
	public AtomicBoolean busy = new AtomicBoolean(false);
	public boolean started = false;
	public String[] permissions = new String[] {
		Manifest.permission.RECORD_AUDIO
	};
	
	public Button startButton;
	public Button cancelButton;
	public Switch vadSwitch;
	public AtomicBoolean vadMode = new AtomicBoolean(false);
	public TextView finalResultView;  // 录音过程和结果的text view
	public TextView partialResultView;

	/** 录音对象 */
	public AudioRecord audioRecord;
	public HandlerThread processThread;
	public Handler handler;

	/**
	 * Both helpers post their task with runOnUiThread, so SDK callbacks on other threads can call
	 * them. On the UI thread the task runs at once.
	 */
	public final void showText(TextView view, String text){
		runOnUiThread(new TextStateTask(this, text, view));
	}

	public final void setButtonEnabled(Button button, boolean enabled) {
		runOnUiThread(new ButtonStateTask(this, button, enabled));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo);
		//第一步：拷贝assets下资源
		if (com.alibaba.idst.nui.CommonUtils.copyAssetsData(this)) {
			Log.i("DemoMainActivity", "copy assets data done");
		} else {
			Log.i("DemoMainActivity", "copy assets failed");
			// Returning here skips the view lookups, the listeners and the process thread set up
			// below.
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (
				ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED)){
			// Request code 321 is used only here. Before API 23 the permission is granted at
			// install, so no request is made.
			requestPermissions(permissions, 321);
			// 等待录音权限授予
			while (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
			}
		}
		finalResultView = findViewById(R.id.textView);
		partialResultView = findViewById(R.id.kws_text);
		startButton = findViewById(R.id.button_start);
		cancelButton = findViewById(R.id.button_cancel);
		vadSwitch = findViewById(R.id.vad_switch);
		vadSwitch.setOnCheckedChangeListener(new VadModeListener(this));
		// The initial state is start enabled and cancel disabled. The event callback restores this
		// pair when a transcription ends, fails or completes.
		setButtonEnabled(startButton, true);
		setButtonEnabled(cancelButton, false);
		startButton.setOnClickListener(new StartClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		// handler gets its own looper, off the UI thread.
		processThread = new HandlerThread("process_thread");
		processThread.start();
		handler = new Handler(processThread.getLooper());
	}
	
	@Override
	public void onStart() {
		Log.i("DemoMainActivity", "onStart");
		super.onStart();
		showText(finalResultView, "");
		showText(partialResultView, "");
		setButtonEnabled(startButton, true);
		setButtonEnabled(cancelButton, false);

		String workPath = com.alibaba.idst.nui.CommonUtils.getModelPath(this);
		Log.i("DemoMainActivity", "use workspace " + workPath);

		// Each onStart gets a new debug directory named after the current time in milliseconds, so
		// sessions do not share debug output.
		String debugPath = getExternalCacheDir().getAbsolutePath()+"/debug_"+System.currentTimeMillis();
		new File(debugPath).mkdirs();

		//第二步:创建音频采集AudioRecord，采样率16000，单声道，pcm16bit
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER,
				16000,
				AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT,
				2560);

		//生成InitParam初始化nui
		String initParams;
		try {
			// The config starts from MediaUtil.buildUploadConfig and adds the gateway URL, the
			// device serial, the model workspace and this session's debug path.
			JSONObject initJson = MediaUtil.buildUploadConfig();
			initJson.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
			initJson.put("device_id", Build.SERIAL);
			initJson.put("workspace", workPath);
			initJson.put("debug_path", debugPath);
			initParams = initJson.toJSONString();
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSON error the SDK is initialized with an empty parameter string.
			initParams = "";
		}
		Log.i("DemoMainActivity", "InsideUserContext:" + initParams);

		//第三步：初始化SDK
		int result = nui.initialize(this, initParams,
				Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
		Log.i("DemoMainActivity", "result = " + result);
		// started becomes true only when initialize returns 0.
		if (result == 0) {
			started = true;
		}
		// 开启中间结果
		String params = "";
		try {
			JSONObject nlsConfig = new JSONObject();
			nlsConfig.put("enable_intermediate_result", Boolean.TRUE);
			JSONObject paramsJson = new JSONObject();
			paramsJson.put("nls_config", nlsConfig);
			paramsJson.put("service_type", Integer.valueOf(4));
			params = paramsJson.toJSONString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// setParams runs even when initialize failed. When building the JSON failed, params is
		// still the empty string, giving
		// {"nls_config":{"enable_intermediate_result":true},"service_type":4} only on success.
		nui.setParams(params);
	}

	@Override
	public int onNuiNeedAudioData(byte[] buffer, int len) {
		// 第四步：从录音对象读取音频数据送给SDK
		 if(audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
		 	Log.e("DemoMainActivity", "audio recorder not init");
		 	return -1;
		 }
		 // The SDK chooses len. The recorder's 2560-byte buffer holds 1280 16-bit mono samples,
		 // which is 80 ms at 16000 Hz. read returns the byte count or a negative AudioRecord error
		 // code, which goes straight back to the SDK like the -1 above.
		 return audioRecord.read(buffer, 0, len);
	}

	@Override
	public void onNuiAudioStateChanged(Constants.AudioState state) {
		Log.i("DemoMainActivity", "onNuiAudioStateChanged");
		//第五步：onNuiAudioStateChanged 需处理状态为STATE_OPEN时，启动AudioRecord.startRecording()；
		if (state == Constants.AudioState.STATE_OPEN) {
			Log.i("DemoMainActivity", "audio recorder start");
			audioRecord.startRecording();
			Log.i("DemoMainActivity", "audio recorder start done");
		} else if (state == Constants.AudioState.STATE_CLOSE) {
			Log.i("DemoMainActivity", "audio recorder close");
			// release frees the recorder for good, and onStart builds a new one each time the
			// activity starts. PAUSE only stops the recorder, and a later STATE_OPEN restarts it
			// with startRecording.
			audioRecord.release();
		} else if (state == Constants.AudioState.STATE_PAUSE) {
			Log.i("DemoMainActivity", "audio recorder pause");
			audioRecord.stop();
		}
	}
	

	@Override
	public void onNuiAudioRMSChanged(float vol) {
		Log.i("DemoMainActivity", "onNuiAudioRMSChanged vol " + vol);
	}
	
	@Override
	public void onNuiEventCallback(Constants.NuiEvent event, final int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult) {
		Log.i("DemoMainActivity", "event=" + event);
		// Final results go to finalResultView and re-enable start. Partial results and sentence
		// ends replace partialResultView's text each time. Any other event is only logged.
		if (event == Constants.NuiEvent.EVENT_ASR_RESULT) {
			//第六步：EVENT_ASR_RESULT 及最终识别结果；
			showText(finalResultView, asrResult.asrResult);
			setButtonEnabled(startButton, true);
			setButtonEnabled(cancelButton, false);
		} else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT ||
				event == Constants.NuiEvent.EVENT_SENTENCE_END){
			showText(partialResultView, asrResult.asrResult);//此处为中间结果
		} else if (event == Constants.NuiEvent.EVENT_ASR_ERROR){
			// 第七步：EVENT_ASR_ERROR 识别出错；
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// resultCode is declared final in the signature so that this anonymous
					// Runnable can capture it.
					Toast.makeText(SpeechTranscriberActivity.this, "ERROR with " + resultCode, Toast.LENGTH_SHORT).show();
				}
			});
			// Clearing partialResultView makes TextStateTask show its placeholder.
			showText(partialResultView, "");
			setButtonEnabled(startButton, true);
			setButtonEnabled(cancelButton, false);
		} else if (event == Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE) {
			// Completion only resets the buttons and leaves both result texts as they are.
			setButtonEnabled(startButton, true);
			setButtonEnabled(cancelButton, false);
		}
	}

	@Override
	public void onNuiVprEventCallback(Constants.NuiVprEvent event) { // 声纹特有回调
		Log.i("DemoMainActivity", "onNuiVprEventCallback event " + event);
	}

	@Override
	public void onStop() {
		Log.i("DemoMainActivity", "onStop");
		super.onStop();
		// Releasing in onStop pairs with initialize in onStart, so returning to the activity
		// initializes the SDK again.
		nui.release();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (processThread != null) {
			// quitSafely lets messages that are already due run, drops later delayed ones, and
			// then ends the looper.
			processThread.quitSafely();
		}
	}

	public static class ButtonStateTask implements Runnable {
	    public final Button button;
	    public final boolean enabled;

	    public ButtonStateTask(SpeechTranscriberActivity activity, Button button, boolean enabled) {
	        this.button = button;
	        this.enabled = enabled;
	    }

	    @Override
	    public void run() {
	        Log.i(
	                "DemoMainActivity",
	                "setBtn state " + button.getText() + " state=" + enabled
	        );
	        button.setEnabled(enabled);
	    }
	}

	public static class TextStateTask implements Runnable {
	    public final SpeechTranscriberActivity activity;
	    public final String text;
	    public final TextView view;

	    public TextStateTask(SpeechTranscriberActivity activity, String text, TextView view) {
	        this.activity = activity;
	        this.text = text;
	        this.view = view;
	    }

	    @Override
	    public void run() {
	        Log.i(
	                "DemoMainActivity",
	                "showText text=" + text
	        );
	        // 清空text
	        if (TextUtils.isEmpty(text)) {
	            Log.w("DemoMainActivity", "asr text is empty");
	            // The identity check gives the partial-result view its own placeholder, and any
	            // other view, such as finalResultView, gets the other one. isEmpty also treats a
	            // null text as empty.
	            if (view == activity.partialResultView) {
	                view.setText("激活词");
	            } else {
	                view.setText("识别文本");
	            }
	        } else {
	            view.setText(text);
	        }
	    }
	}
}
