/*
 * Handles an audio package picked in the create tab's popup.
 */
package app.home.ui;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import android.content.Intent;

import app.callback.BraleViaDialogController;

/*
 * Audio package picked in the create tab's popup: opens the recording
 * screen through the fragment's result launcher.
 */
public final class BraleViaListener implements BraleViaDialogController.MakeBraleViaSelectListener {

    public final CreateFragment host;

    public BraleViaListener(CreateFragment host) {
        this.host = host;
    }

    @Override
    public final void onSelected(MakeBraleViaBean bean, Object[] extras) {
        // SiScript.lastUrl is set before the recording screen is launched, so it already holds
        // this value when that screen starts.
        SiScript.lastUrl = "audio_pkg_commit_create";
        Intent intent = new Intent(host.activity, RecordBraleViaActivity.class);
        intent.putExtra("INTENT_KEY_RECORD_MY_AUDIO_PKG_BEAN", bean);
        // The launch goes through the fragment's resultLauncher, so the outcome returns to
        // whatever callback it was registered with.
        host.resultLauncher.launch(intent);
    }
}
