/*
 * Builds the JSON bodies for the estimate and commit calls and sends them through ApiClient.
 * Replies go to TtsSelectThirdCallback or TtsSelectRecordCallback, and each is given this object.
 * Only commit shows a loading dialog, which is created once and reused; reset hides it.
 */
package app.callback;

import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.digital.GreenScene;
import ai.cyvato.si_script.bean.tts.DuofenTtsChildBean;
import ai.cyvato.si_script.bean.tts.TtsExtendJson;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import app.dialog.LoadingDialog;
import app.json.JsonParser;

import com.alibaba.fastjson.JSONObject;

/**
 * 数字人文本制作视频的请求：预估时长、提交合成。Results reach the listener on the main
 * thread.
 */
public class DigitalVideoEvents {

    public final BaseActivity activity;
    /**
     * The handler is bound to the main looper whichever thread builds this object.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This field is not final, so the listener can be replaced after construction.
     */
    public Listener listener;
    /**
     * Shown while a commit is in flight.
     */
    public Dialog dialog;

    public interface Listener {
        // 提交成功
        void showRecordScriptSuccess(JSONObject jsonResult);

        // 按 id 查询到的发音人
        void refreshDuoFenTts(JSONObject bridge);

        // 默认发音人列表
        void refreshDuoFenTts2(JSONObject bridge);

        // 数字人已过期
        void showDigitalOverdue();

        void showErrorToast(String msg);

        // 预估时长
        void showSubmitTtsTip(JSONObject jsonResult);
    }

    public DigitalVideoEvents(BaseActivity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 预估合成时长
     */
    public void estimate(RecordScriptBean bean) {
        // Only the digital human id and the script id are sent, so bean.digital and bean.script
        // must be non-null.
        JSONObject json = new JSONObject();
        json.put("trainId", bean.digital.id);
        json.put("prompterInfoId", bean.script.id);
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/robot/synthesis/ttsDurationEstimate",
                json.toJSONString(), new TtsSelectThirdCallback(this, activity), -1);
    }

    /**
     * 提交文本合成
     */
    public void commit(RecordScriptBean bean, DuofenTtsChildBean tts, GreenScene scene) {
        JSONObject json = new JSONObject();
        json.put("robotId", bean.digital.id);
        // Scene fields are added only when a scene is chosen. Without one, the body carries only
        // the ids, videoName and any voice settings.
        if (bean.scene != null) {
            json.put("robotSceneId", bean.scene.id);
            json.put("modelVideoUrl", bean.scene.videoCoverUrl);
            json.put("modelSceneCode", bean.scene.sceneCode);
            // 绿幕场景带上背景
            if (bean.scene.isGreenBg && scene != null) {
                json.put("backgroundUrl", scene.coverUrl);
            }
        }
        json.put("prompterInfoId", bean.script.id);
        json.put("videoName", bean.mVideoName);
        // With no tts, no voice fields are sent.
        if (tts != null) {
            json.put("soundCode", tts.ttsSpeaker);
            json.put("ttsModelId", tts.id);
            // ttsExtendJson is parsed on every commit. If parsing gives null, rate, pitch and
            // volume are left out, but soundCode and ttsModelId are still sent.
            TtsExtendJson extend = JsonParser.fromJson(tts.ttsExtendJson, TtsExtendJson.class);
            if (extend != null) {
                json.put("speechRate", extend.getSpeed());
                json.put("pitch", extend.getIntonation());
                json.put("volume", extend.getVolume());
            }
        }
        // The dialog is built on the first commit and reused, so repeated commits don't stack
        // dialogs.
        if (dialog == null) {
            dialog = new LoadingDialog(activity);
        }
        // The dialog is shown before the request is sent, so it covers the whole round trip.
        // Within this class, only reset hides it.
        dialog.show();
        // The bean goes to the commit callback together with this object.
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/robot/synthesis/ttsCommit",
                json.toJSONString(), new TtsSelectRecordCallback(this, activity, bean), -1);
    }

    /**
     * Drops the loading dialog after a failed query.
     */
    public void reset() {
        // These checks make reset do nothing when commit never ran or the dialog is already
        // hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
