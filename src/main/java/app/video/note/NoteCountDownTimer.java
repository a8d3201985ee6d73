/*
 * Drives the notes countdown for a VideoNoteHelper: each tick writes the remaining whole seconds
 * into helper.noteDialog's time view, and finishing clears helper.timer and dismisses that dialog.
 */
package app.video.note;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.Log;

import app.text.TextHelper;
import app.ui.dialog.TimeCountDialog;

public class NoteCountDownTimer extends CountDownTimer {
    public final VideoNoteHelper helper;

    public NoteCountDownTimer(VideoNoteHelper helper, long time, long interval) {
        super(time, interval);
        this.helper = helper;
    }

    @Override
    public void onFinish() {
        Log.i("VideoNoteUtil", "onFinish");
        // Cleared before dismissing so the helper no longer holds a finished timer.
        helper.timer = null;
        TimeCountDialog dialog = helper.noteDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        Log.i("VideoNoteUtil", millisUntilFinished + "");
        TimeCountDialog dialog = helper.noteDialog;
        if (dialog != null) {
            // 剩余秒数向上取整
            String seconds = TextHelper.newBuilderFrom("")
                    .append((int) Math.ceil(millisUntilFinished / 1000.0))
                    .toString();
            // Example: 2500 ms left gives ceil(2.5) = 3, shown as "3s"; 1 ms left still shows
            // "1s".
            dialog.timeView.setText(seconds + "s");
        }
    }
}
