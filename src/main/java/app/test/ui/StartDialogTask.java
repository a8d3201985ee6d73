/*
 * Starts a dialog on the activity's NativeNui instance. It chooses VAD or push-to-talk mode from
 * the activity's switch flag and passes an empty JSON parameter string; the result is only logged.
 */
package app.test.ui;

import ai.cyvato.si_script.ui.activity.test.SpeechTranscriberActivity;

import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.NativeNui;

import java.util.Objects;

public class StartDialogTask implements Runnable {

    public final SpeechTranscriberActivity activity;

    public StartDialogTask(SpeechTranscriberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NativeNui nui = activity.nui;
        // The voice detection switch picks TYPE_VAD; otherwise the dialog is push-to-talk.
        Constants.VadMode mode = activity.vadMode.get() ? Constants.VadMode.TYPE_VAD : Constants.VadMode.TYPE_P2T;
        Objects.requireNonNull(activity);
        // dialog params are an empty JSON object
        String params;
        try {
            params = new JSONObject().toJSONString();
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, the parameters fall back to an empty string.
            params = "";
        }
        Log.i("DemoMainActivity", "dialog params: " + params);
        // ret is not checked, so a failed start shows only in the log.
        long ret = nui.startDialog(mode, params);
        Log.i("DemoMainActivity", "start done with " + ret);
    }
}
