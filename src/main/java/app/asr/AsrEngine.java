package app.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.NativeNui;

import app.asr.listener.AsrListenerBase;
import app.media.MediaUtil;

/**
 * Real-time speech recognition over the NUI engine: the listener feeds the recorded audio and gets
 * the partial results and sentence ends. The result of the initialisation goes to the handler as
 * message INIT_RESULT with the SDK's code in arg1 (0 is ready).
 */
public class AsrEngine {

    public static final String TAG = "AsrEngine";
    public static final int INIT_RESULT = 10001;

    public final Context context;
    public final Handler handler;
    public final AsrListenerBase listener;
    public final NativeNui nui = new NativeNui();

    public AsrEngine(Context context, Handler handler, AsrListenerBase listener) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Initialises the engine off the UI thread (the token request may take a while); punctuation
     * turns on the predicted punctuation of the results.
     */
    public void initWithPunctuation(boolean punctuation) {
        new Thread(() -> {
            JSONObject initParams = MediaUtil.buildUploadConfig();
            initParams.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            initParams.put("workspace", CommonUtils.getModelPath(context));
            int ret = nui.initialize(listener, initParams.toJSONString(), Constants.LogLevel.LOG_LEVEL_INFO, false);
            Log.i(TAG, "initialize " + ret);
            if (ret == 0) {
                JSONObject nlsConfig = new JSONObject();
                nlsConfig.put("enable_intermediate_result", Boolean.TRUE);
                nlsConfig.put("enable_punctuation_prediction", punctuation);
                JSONObject params = new JSONObject();
                params.put("nls_config", nlsConfig);
                params.put("service_type", 4);
                nui.setParams(params.toJSONString());
            }
            Message.obtain(handler, INIT_RESULT, ret, 0).sendToTarget();
        }).start();
    }

    public void startDialog() {
        int ret = nui.startDialog(Constants.VadMode.TYPE_P2T, "");
        Log.i(TAG, "startDialog " + ret);
    }

    public void stopDialog() {
        int ret = nui.stopDialog();
        Log.i(TAG, "stopDialog " + ret);
    }
}
