/*
 * Flips the shared auto-read flag when the auto-read control of a RecordBraleViaFragment is
 * clicked. It saves the new value in device preferences, updates the checkbox, and asks the owning
 * RecordBraleViaActivity to play audio with the new setting.
 */
package app.script.core.ui.fragment.tts;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.tts.MakeBraleViaDetailBean;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

import android.view.View;

import app.audio.pkg.RecordBraleViaActivityHolder;

public final class AutoReadClickListener implements View.OnClickListener {
    public final RecordBraleViaFragment fragment;

    @Override
    public final void onClick(View view) {
        RecordBraleViaFragment fragment = this.fragment;
        MakeBraleViaDetailBean.mAutoRead = !MakeBraleViaDetailBean.mAutoRead;
        // Stored under the audio_pkg_auto_read key; apply writes in the background, so the static
        // flag is the value that is read right away.
        SiScript.getDeviceSharedPreferences().edit().putBoolean("audio_pkg_auto_read", MakeBraleViaDetailBean.mAutoRead).apply();
        fragment.autoReadCheckBox.setSelected(MakeBraleViaDetailBean.mAutoRead);

        RecordBraleViaFragment.RecordBraleViaCallback recordBraleViaCallback = fragment.callback;
        if (recordBraleViaCallback != null) {
            boolean autoRead = MakeBraleViaDetailBean.mAutoRead;
            // The callback must be a RecordBraleViaActivityHolder; any other implementation throws
            // ClassCastException here.
            RecordBraleViaActivityHolder recordBraleViaActivityHolder = (RecordBraleViaActivityHolder) recordBraleViaCallback;
            RecordBraleViaActivity activity = recordBraleViaActivityHolder.owner.activity;
            // Only the second playAudio argument follows the flag: turning auto-read on calls
            // playAudio(false, true), and turning it off calls playAudio(false, false).
            if (!autoRead) {
                activity.playAudio(false, false);
            } else {
                activity.playAudio(false, true);
            }
        }
    }

    public AutoReadClickListener(RecordBraleViaFragment fragment) {
        this.fragment = fragment;
    }
}
