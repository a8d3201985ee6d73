/*
 * Submits a finished recording as a sound package once the user confirms the make dialog. It reads
 * the package id, the uploaded audio ids, the typed name and the gender choice from the success
 * activity and posts them as JSON; RecordSuccessCallback handles the reply.
 */
package app.audio.pkg;

import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaSuccessActivity;

import app.callback.HttpClient;
import app.callback.BraleViaDialogController;

import com.alibaba.fastjson.JSONObject;

public final class CommitAudioCallback implements BraleViaDialogController.MakeBraleViaSelectListener {
    public final RecordBraleViaSuccessActivity activity;
    
    @Override
    public final void onSelected(MakeBraleViaBean bean, Object[] extras) {
        RecordBraleViaSuccessActivity ac = activity;
        JSONObject p = new JSONObject();
        p.put("packageId", ac.braleViaBean.packageId);
        p.put("audioIdList", ac.audioIds);
        p.put("name", ac.nameEdit.getText().toString());
        // Gender is sent as 2 when the female button is checked and as 1 otherwise.
        p.put("gender", ac.femaleButton.isChecked() ? 2 : 1);
        HttpClient.getInstance().postJson("https://service.example/prompter-manager/sound/commit",
                p.toJSONString(), new RecordSuccessCallback(ac),
                -1);
    }

    public CommitAudioCallback(RecordBraleViaSuccessActivity activity) {
        this.activity = activity;
    }
}
