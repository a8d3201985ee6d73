package app.asr;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.NativeNui;

/**
 * Speech recognition for the screens that type by voice or follow the speaker: one NUI engine
 * run as a push-to-talk dialog. The callback hands it the recorded audio and gets its events
 * (partial text, sentence end, errors); handler is the caller's: it hears the init result as
 * message 10001 and runs work such as a restart after an error.
 */
public class AsrEngine {

    private static final String TAG = "AsrEngine";

    public final NativeNui nui = new NativeNui();
    public final Context context;
    public final Handler handler;
    public final INativeNuiCallback callback;

    public AsrEngine(Context context, Handler handler, INativeNuiCallback callback) {
        this.context = context;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Initialises the engine with the app's speech config; punctuation asks for punctuated text.
     * Returns the engine's result code, 0 on success.
     */
    public int initWithPunctuation(boolean punctuation) {
        CommonUtils.copyAssetsData(context);
        JSONObject init = MediaUtil.buildUploadConfig();
        init.put("workspace", CommonUtils.getModelPath(context));
        int result = nui.initialize(callback, init.toJSONString(), Constants.LogLevel.LOG_LEVEL_INFO, false);
        Log.i(TAG, "initialize: " + result);
        JSONObject nlsConfig = new JSONObject();
        nlsConfig.put("enable_intermediate_result", true);
        nlsConfig.put("enable_punctuation_prediction", punctuation);
        JSONObject params = new JSONObject();
        params.put("nls_config", nlsConfig);
        params.put("service_type", 4);
        nui.setParams(params.toJSONString());
        // The owner hears the result as message 10001 (arg1 0 = ready), as from FileTransRecognizer.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(FileTransRecognizer.MSG_INIT, result, 0));
        }
        return result;
    }

    public int startDialog() {
        int result = nui.startDialog(Constants.VadMode.TYPE_P2T, "");
        Log.i(TAG, "startDialog: " + result);
        return result;
    }

    public int stopDialog() {
        return nui.stopDialog();
    }
}
