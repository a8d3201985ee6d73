/*
 * Holds the state shared by the note dialog listeners and the countdown timer: context, video
 * path, both dialogs and the timer. Both closing the countdown dialog and confirming the confirm
 * dialog lead to openPlayer, which opens NotesVideoPlayerActivity with the path as the "path"
 * extra.
 */
package app.video.note;

import ai.cyvato.si_script.ui.activity.fenrotec.NotesVideoPlayerActivity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.TimeCountDialog;

/**
 * 视频随手记录入口工具类
 */
public class VideoNoteHelper {
    public Context context;
    public String path;
    public TimeCountDialog noteDialog;
    public ConfirmDialog confirmDialog;
    public CountDownTimer timer;

    public VideoNoteHelper(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /**
     * The notes countdown dialog closed: the notes video opens.
     */
    public void onCountDialogDismiss() {
        openPlayer();
    }

    public final void openPlayer() {
        Intent intent = new Intent(context, NotesVideoPlayerActivity.class);
        intent.putExtra("path", path);
        // With CLEAR_TOP plus SINGLE_TOP, a player already in the task has the activities above it
        // removed and is reused instead of being recreated. No NEW_TASK flag is added, so context
        // must be able to start activities without it, as an Activity can.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
