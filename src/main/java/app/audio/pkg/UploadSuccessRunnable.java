/*
 * After a successful upload, stores the returned audioId in recordedStates at the current sentence
 * index. It then asks the quality-detection endpoint to compare the uploaded audio at audioUrl
 * with that sentence's words, sent as refTxt. The reply goes to QualityCheckCallback, which passes
 * the outcome on to QualityResultRunnable.
 */
package app.audio.pkg;

import ai.cyvato.si_script.bean.tts.UploadAudioBean;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import app.callback.ApiClient;
import app.json.factory.JsonObjects;

import com.alibaba.fastjson.JSONObject;

public final class UploadSuccessRunnable implements Runnable {

    public final AudioUploadCallback callback;
    public final UploadAudioBean bean;

    public UploadSuccessRunnable(AudioUploadCallback callback, UploadAudioBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public final void run() {
        RecordBraleViaActivity activity = callback.activity;
        int audioId = bean.audioId;
        String audioUrl = bean.audioUrl;
        // The same currentIndex picks both the recordedStates slot and the reference text below,
        // so the stored id and the checked text belong to the same sentence.
        activity.recordedStates[activity.currentIndex] = audioId;

        JSONObject json = JsonObjects.of("audioUrl", audioUrl);
        json.put("refTxt", activity.details.get(activity.currentIndex).words);
        ApiClient.getInstance().postJson("https://service.example/prompter-manager/sound/qualityDetection", json.toJSONString(), new QualityCheckCallback(activity), -1);
    }
}
