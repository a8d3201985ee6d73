/*
 * Turns a local wav file into an ordered list of sentence texts with the NUI file transcriber. The
 * constructor starts a private HandlerThread, and initFlash posts InitTask so that init runs
 * there. init copies the assets, points the engine at the flash recognizer with the model
 * workspace, registers this object as the engine callback and sends the return code to
 * ownerHandler. recognize should only follow a successful init. Engine events come back through
 * onFileTransEventCallback, which hands the upload, the result and any error to the AsrListener;
 * sentences pulls the texts out of the JSON result.
 */
package app.asr;

import ai.cyvato.si_script.bean.asr.AsrResultBean;
import ai.cyvato.si_script.bean.asr.AsrSentencesBean;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.json.JsonParser;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeFileTransCallback;
import com.alibaba.idst.nui.NativeNui;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音文件识别：turns a local audio file into text with the NUI file transcriber. initFlash tells
 * the owner's handler how the engine started, as message 10001 with the return code in arg1 (0 is
 * ready); RecognizeFileTask then runs the transcription on this recognizer's handler.
 */
public class FileTransRecognizer implements INativeFileTransCallback {
    /**
     * Also used as the name of the worker thread.
     */
    public static final String TAG = "FileTransRecognizer";
    /**
     * AsrEngine sends its init result under this same code, so an owner can handle both engines in
     * one case.
     */
    public static final int MSG_INIT = 10001;

    public final Context context;
    public final Handler ownerHandler;
    public final AsrListener listener;
    public final NativeNui nui = new NativeNui();
    /**
     * Runs initialisation and transcriptions off the UI thread.
     */
    public final Handler handler;

    public FileTransRecognizer(Context context, Handler ownerHandler, AsrListener listener) {
        this.context = context;
        this.ownerHandler = ownerHandler;
        this.listener = listener;
        // The thread has to be started before getLooper, which returns null for a thread that is
        // not alive.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void initFlash() {
        handler.post(new InitTask(this));
    }

    /**
     * Blocking work that InitTask runs on the worker thread. It needs a non-null ownerHandler,
     * because unlike AsrEngine it does not check for null.
     */
    public final void init() {
        // The assets are copied first because the workspace path below points at the copied model
        // data.
        CommonUtils.copyAssetsData(context);
        JSONObject params = MediaUtil.buildUploadConfig();
        params.put("url", "https://nls-gateway.cn-shanghai.aliyuncs.com/stream/v1/FlashRecognizer");
        params.put("workspace", CommonUtils.getModelPath(context));
        // Passing this as the callback is what routes transcription events to
        // onFileTransEventCallback.
        int ret = nui.initialize(this, params.toJSONString(), Constants.LogLevel.LOG_LEVEL_ERROR, false);
        Log.i(TAG, "init " + ret);
        Message message = ownerHandler.obtainMessage(MSG_INIT, ret, 0);
        ownerHandler.sendMessage(message);
    }

    /**
     * The format is always given as wav. taskId is a 32-byte buffer handed to the engine. A
     * non-zero start code goes straight to the listener, on the thread that called this method.
     */
    public final void recognize(String path) {
        JSONObject params = new JSONObject();
        params.put("file_path", path);
        params.put("format", "wav");
        byte[] taskId = new byte[32];
        int ret = nui.startFileTranscriber(params.toJSONString(), taskId);
        if (ret != 0) {
            listener.onError(ret, "file transcriber not started");
        }
    }

    @Override
    public void onFileTransEventCallback(Constants.NuiEvent event, int resultCode, int arg2, AsrResult asrResult, String taskId) {
        // Events other than the three below are only logged.
        Log.i(TAG, "event " + event + " " + resultCode);
        if (Constants.NuiEvent.EVENT_FILE_TRANS_UPLOADED == event) {
            listener.onUploaded();
        } else if (Constants.NuiEvent.EVENT_FILE_TRANS_RESULT == event) {
            listener.onResult(sentences(asrResult));
        } else if (Constants.NuiEvent.EVENT_ASR_ERROR == event) {
            // An error that comes without a result body is reported with an empty message.
            listener.onError(resultCode, asrResult == null ? "" : asrResult.asrResult);
        }
    }

    /**
     * The text of each sentence of the result, in order; empty when there is none.
     */
    public static List<String> sentences(AsrResult asrResult) {
        // For example, sentences "a", "" and "b" give ["a", "b"]. A null or empty result string,
        // or a parsed bean that lacks flash_result or sentences, leaves the list empty.
        List<String> list = new ArrayList<>();
        if (asrResult == null || TextUtils.isEmpty(asrResult.asrResult)) {
            return list;
        }
        AsrResultBean bean = JsonParser.parseObject(asrResult.asrResult, AsrResultBean.class);
        if (bean != null && bean.flash_result != null && bean.flash_result.sentences != null) {
            for (AsrSentencesBean sentence : bean.flash_result.sentences) {
                if (!TextUtils.isEmpty(sentence.text)) {
                    list.add(sentence.text);
                }
            }
        }
        return list;
    }

    /**
     * Posted by initFlash. Holding the recognizer explicitly lets the class be static.
     */
    public static final class InitTask implements Runnable {
        public final FileTransRecognizer recognizer;

        public InitTask(FileTransRecognizer recognizer) {
            this.recognizer = recognizer;
        }

        @Override
        public void run() {
            recognizer.init();
        }
    }
}
