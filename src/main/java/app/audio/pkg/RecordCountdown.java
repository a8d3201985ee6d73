/*
 * Drives the recording countdown and shows the whole seconds left in restTimeText on each tick.
 * When time runs out, it clears the activity's countDownTimer field. Only if isDone is set does it
 * stop playback and delete the local recording, then either move the ViewPager to the next
 * sentence or, after the last sentence, launch RecordBraleViaSuccessActivity with the package bean
 * and recordedStates. In both cases it resets the recording UI.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaSuccessActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;

import app.script.core.ui.fragment.tts.RecordBraleViaFragment;

import java.util.ArrayList;

public class RecordCountdown extends CountDownTimer {
    public final RecordBraleViaActivity activity;

    public RecordCountdown(RecordBraleViaActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onTick(long millisUntilFinished) {
        // Rounding up means 1500 ms left shows 2 and 200 ms shows 1, so any positive remainder
        // shows at least 1.
        activity.restTimeText.setText((int) Math.ceil(millisUntilFinished / 1000d) + "");
    }

    @Override
    public void onFinish() {
        // The field is cleared before the other steps, whether or not isDone is set.
        activity.countDownTimer = null;

        if (activity.isDone.get()) {
            activity.playAudio(false, false);
            activity.deleteLocalFile(activity.localAudioPath);

            // Example: with 5 details, indexes 0 to 3 move to the next page, and only index 4
            // takes the completion branch.
            if (activity.currentIndex < activity.details.size() - 1) {
                activity.viewPager.setCurrentItem(activity.currentIndex + 1);
                activity.updateRecordUi(false, false, null);
            } else {
                // 录制完了
                activity.cancelTimer();
                activity.recordSaved = false;
                Intent intent = new Intent(activity.activity, RecordBraleViaSuccessActivity.class);
                intent.putExtra("INTENT_KEY_RECORD_MY_AUDIO_PKG_BEAN", activity.braleViaBean);
                intent.putExtra("INTENT_KEY_RECORD_MY_AUDIO_PKG_AUDIO_LIST", activity.recordedStates);
                activity.resultLauncher.launch(intent, null);

                activity.updateRecordUi(false, false, null);
                RecordBraleViaFragment recordBraleViaFragment = activity.recordFragment;
                if (recordBraleViaFragment != null) {
                    recordBraleViaFragment.highlightWords(new ArrayList<>());
                }
            }
        }
    }
}
