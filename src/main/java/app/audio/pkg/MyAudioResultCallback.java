/*
 * Receives the result of a launched activity and reloads the list only when it returns RESULT_OK;
 * a cancelled or other result leaves the list unchanged.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;


public final class MyAudioResultCallback implements ActivityResultCallback {
    public final MyBraleViaActivity activity;
    
    @Override
    public final void onActivityResult(Object result) {
        // The raw callback type delivers an Object, so it is cast; anything other than an
        // ActivityResult throws ClassCastException.
        var ar = (ActivityResult) result;
        if (ar.getResultCode() == Activity.RESULT_OK) activity.refreshList();
    }

    public MyAudioResultCallback(MyBraleViaActivity activity) {
        this.activity = activity;
    }
}
