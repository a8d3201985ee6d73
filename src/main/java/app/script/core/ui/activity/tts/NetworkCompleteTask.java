/*
 * Runs once the noise-check sample has finished uploading. It posts the sample's URL as JSON to
 * the noise-detection endpoint through the shared ApiClient. The reply goes to an UploadCallback
 * bound to the record screen.
 */
package app.script.core.ui.activity.tts;

import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import app.audio.pkg.UploadCallback;
import app.callback.ApiClient;

import com.alibaba.fastjson.JSONObject;

/**
 * The noise-check sample is uploaded: the server checks its noise level, and UploadCallback reports
 * the result to the record screen.
 */
public final class NetworkCompleteTask implements Runnable {
    public final RecordBraleViaActivity.UploadFileCallback callback;
    public final NetworkTask networkTask;

    public NetworkCompleteTask(RecordBraleViaActivity.UploadFileCallback callback, NetworkTask networkTask) {
        this.callback = callback;
        this.networkTask = networkTask;
    }

    @Override
    public void run() {
        // The screen is reached through the upload callback's field and is passed as both
        // constructor arguments of UploadCallback.
        RecordBraleViaActivity activity = callback.activity;
        JSONObject params = new JSONObject();
        // The body holds one key, audioUrl, set to the URL that the finished upload recorded in
        // the task's media info.
        params.put("audioUrl", networkTask.getMediaInfo().getUrl());
        ApiClient.getInstance().postJson("https://service.example/prompter-manager/sound/noiseDetection", params.toJSONString(),
                new UploadCallback(activity, activity), -1);
    }
}
