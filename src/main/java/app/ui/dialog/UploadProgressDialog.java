/*
 * Dialog that plays back one audio file and shows its length and the remaining time. onCreate
 * wires the three buttons and prepares a MediaPlayer to learn the length; show() then writes both
 * times into the layout. Cancel and confirm only call the callback, so the dialog stays up until
 * something calls dismiss(). Every dismiss() stops and releases the player.
 */
package app.ui.dialog;

import ai.cyvato.si_script.R;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.login.util.TimeUtils;

/**
 * 确认用一段音频制作数字人视频：可试听，显示音频时长和剩余合成时长。Confirm reports whether the
 * remaining time covers the audio (always true in return mode, where no time is spent here).
 */
public class UploadProgressDialog extends Dialog implements View.OnClickListener {

    public interface ResultCallback {
        void onCancel();

        void onResult(String audioPath, boolean enoughTime);
    }

    public final String audioPath;
    public final int digitalId;
    public final ResultCallback callback;
    public long restTime;
    public boolean returnMode = false;
    public MediaPlayer player;
    /** Length of the audio in seconds; 0 when the file can't be read. */
    public int duration;

    public UploadProgressDialog(Context context, String audioPath, long restTime, int digitalId, ResultCallback callback) {
        super(context, R.style.dialog_center);
        this.audioPath = audioPath;
        this.restTime = restTime;
        this.digitalId = digitalId;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_progress);
        // Taps outside the dialog don't close it, so the dialog can only be left through the
        // buttons or a dismiss() call.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.img_play).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        try {
            player = new MediaPlayer();
            player.setDataSource(audioPath);
            player.prepare();
            // Converts milliseconds to whole seconds, truncating: 2999 ms gives 2.
            duration = player.getDuration() / 1000;
        } catch (Exception e) {
            Log.e("UploadProgressDialog", "open " + audioPath, e);
            // On failure the player is released and cleared, so the play button does nothing and
            // duration stays 0.
            if (player != null) player.release();
            player = null;
        }
    }

    @Override
    public void show() {
        super.show();
        ((TextView) findViewById(R.id.tv_time)).setText(TimeUtils.formatDuration(duration));
        // Re-applies the stored rest time, so a value set before the view existed is shown now.
        setRestTime(restTime);
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
        TextView restView = findViewById(R.id.tv_rest_time);
        // Before onCreate has set the layout, the view is not found; in that case only the field
        // is updated, and show() displays it later.
        if (restView != null) {
            restView.setText(getContext().getString(R.string.tv_digital_rest_time, TimeUtils.formatDuration((int) restTime)));
        }
    }

    public void setReturnMode(boolean returnMode) {
        this.returnMode = returnMode;
    }

    public void stopPlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void dismiss() {
        // Stopping the player first ends the audio together with the dialog on every dismissal
        // that goes through dismiss().
        stopPlayer();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_play) {
            if (player != null) {
                // Toggles playback. Once stopPlayer has run, player is null and taps are ignored.
                if (player.isPlaying()) player.pause(); else player.start();
            }
        } else if (id == R.id.tv_cancel) {
            callback.onCancel();
        } else if (id == R.id.tv_confirm) {
            // Enough time means the duration fits in restTime, both counted in seconds. For
            // example, 45 s of audio with 30 s left gives false, unless return mode forces true.
            callback.onResult(audioPath, returnMode || duration <= restTime);
        }
    }
}
