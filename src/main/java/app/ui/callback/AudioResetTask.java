/*
 * Returns AudioActivity's recording screen to its idle state after a recording ends. It re-enables
 * the complete control, resets the script view, shows the record controls and hides the stop
 * controls, timer and tip. It then either consumes the forceStopped flag or opens the synthesis
 * dialog, and finally stops the speech engine's dialog.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;
import ai.cyvato.si_script.ui.view.ScriptShowView;

import android.view.View;

import app.asr.AsrEngine;
import app.login.util.TimeUtils;

public final class AudioResetTask implements Runnable {
    public final AudioActivity activity;

    public AudioResetTask(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AudioActivity activity = this.activity;
        activity.completeLayout.setEnabled(true);
        ScriptShowView scriptShowView = activity.scriptView;
        // The script view and the speech engine may be absent, so each is used only when set.
        if (scriptShowView != null) {
            scriptShowView.reset();
        }
        activity.recordLayout.setVisibility(View.VISIBLE);
        activity.stopLayout.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.VISIBLE);
        activity.recordStopIcon.setImageResource(R.mipmap.iv_recording);
        // The time text is reset to the formatted zero value before being hidden, so it reads zero
        // when shown again.
        activity.recordTimeText.setText(activity.getString(R.string.tv_recording_time, TimeUtils.formatTime(0)));
        activity.recordTimeText.setVisibility(View.GONE);
        activity.tapingTipText.setVisibility(View.GONE);
        // A forced stop skips the synthesis dialog once and clears the flag, so the next normal
        // end shows it again.
        if (activity.forceStopped) {
            activity.forceStopped = false;
        } else {
            activity.showSynthesisDialog();
        }
        AsrEngine nuiManager = activity.nuiManager;
        if (nuiManager != null) {
            nuiManager.stopDialog();
        }
    }
}
