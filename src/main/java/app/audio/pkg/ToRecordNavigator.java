/*
 * Opens the recording screen for the package chosen in the make dialog. It sets SiScript.lastUrl
 * and passes the bean under the INTENT_KEY_RECORD_MY_AUDIO_PKG_BEAN extra. It launches through the
 * activity's resultLauncher, so the recording screen's result comes back through that launcher.
 */
package app.audio.pkg;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;
import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import android.content.Intent;

import app.callback.BraleViaDialogController;

public final class ToRecordNavigator implements BraleViaDialogController.MakeBraleViaSelectListener {
    public final MyBraleViaActivity activity;
    
    @Override
    public final void onSelected(MakeBraleViaBean bean, Object[] extras) {
        MyBraleViaActivity ac = activity;
        SiScript.lastUrl = "audio_pkg_commit_personal";
        var i = new Intent(ac.activity, RecordBraleViaActivity.class);
        i.putExtra("INTENT_KEY_RECORD_MY_AUDIO_PKG_BEAN", bean);
        ac.resultLauncher.launch(i, null);
    }

    public ToRecordNavigator(MyBraleViaActivity activity) {
        this.activity = activity;
    }
}
