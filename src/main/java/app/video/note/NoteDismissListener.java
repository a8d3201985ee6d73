/*
 * Holds a VideoNoteHelper for the countdown dialog's listener so it can reach the shared helper
 * state.
 */
package app.video.note;

import app.ui.dialog.TimeCountDialog;

/**
 * 计时弹窗的监听接口
 */
public final class NoteDismissListener implements TimeCountDialog.TimeCountListener {
    public final VideoNoteHelper helper;

    public NoteDismissListener(VideoNoteHelper helper) {
        this.helper = helper;
    }
}
