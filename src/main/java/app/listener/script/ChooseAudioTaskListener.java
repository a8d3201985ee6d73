/*
 * Routes network media task events to ChooseAudioActivity. Progress is posted to audioList as a
 * ProgressUpdateRunnable, completion hands the task to submitAudio, errors post an
 * UploadFailTipRunnable through postOnList, and confirmation returns to MainActivity.
 */
package app.listener.script;

import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;

import android.content.Intent;

import app.batch.progress.NetworkMediaListener;

public class ChooseAudioTaskListener implements NetworkMediaListener {
    public final ChooseAudioActivity activity;

    public ChooseAudioTaskListener(ChooseAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkMediaStart(NetworkTask networkTask) {

    }

    @Override
    public void onNetworkMediaProgress(NetworkTask networkTask) {
        // Posting through the view queues the progress update on the UI thread.
        activity.audioList.post(new ProgressUpdateRunnable(networkTask));
    }

    @Override
    public void onNetworkMediaComplete(NetworkTask networkTask) {
        activity.submitAudio(networkTask);
    }

    @Override
    public void onNetworkMediaError(String error) {
        ChooseAudioActivity.postOnList(activity, new UploadFailTipRunnable(this));
    }

    @Override
    public void onConfirm(NetworkTask networkTask) {
        int dialogTip = ChooseAudioActivity.DEFAULT;
        Intent intent = new Intent(activity.activity, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the stack and clears the
        // activities above it. The extra value 4 travels with the intent, and finish then closes
        // this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 4);
        activity.startActivity(intent);
        activity.finish();
    }

}
