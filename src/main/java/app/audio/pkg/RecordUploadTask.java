/*
 * Uploads the current recording. It updates the record UI, shows the pending dialog if it is not
 * already showing, and sends the file at localAudioPath as the multipart part "audioFile" with the
 * current sentence's words as refTxt. AudioUploadCallback handles the reply.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import android.app.Dialog;

import app.callback.HttpClient;

import java.util.HashMap;

public final class RecordUploadTask implements Runnable {
    public final RecordBraleViaActivity activity;
    
    @Override
    public final void run() {
        RecordBraleViaActivity ac = activity;
        ac.updateRecordUi(false, true, null);
        Dialog dialog = ac.pendingDialog;
        if (dialog != null && !dialog.isShowing()) {
            ac.pendingDialog.show();
        }
        HashMap<String, String> p = new HashMap<>();
        // currentIndex must be a valid index into details, or get throws.
        p.put("refTxt", ac.details.get(ac.currentIndex).words);
        HttpClient.getInstance().uploadMultipart(
                "https://service.example/prompter-manager//sound/upload", ac.localAudioPath,
                "audioFile", p, new AudioUploadCallback(ac),
                -1);
    }

    public RecordUploadTask(RecordBraleViaActivity activity) {
        this.activity = activity;
    }
}
