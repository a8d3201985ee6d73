/*
 * Seek bar listener for the sound script player. A seeking flag is raised while the thumb is
 * dragged. On release, the new position is stored in the script, shown as a time and sent to the
 * player.
 */
package app.listener.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.script.SoundScriptActivity;

import android.widget.SeekBar;

import app.login.util.TimeUtils;
import app.media.MediaUtil;

public class SoundSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SoundScriptActivity activity;

    public SoundSeekBarListener(SoundScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // seeking stays true until onStopTrackingTouch clears it.
        activity.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.seeking = false;
        int progress = seekBar.getProgress();
        ScriptHelper.Script script = activity.script;
        script.curPos = progress;
        // Seek time scales the duration by progress over max. Example: soundDuration 120000,
        // progress 25 and max 100 give 30000.
        long seekTime = (long) (script.soundDuration * progress / activity.seekBar.getMax());
        activity.seekTimeView.setText(TimeUtils.formatTime(seekTime));
        // Seeking goes ahead for a new script or when the network is up; otherwise only a toast
        // appears, though curPos and the time label are already updated. The player receives
        // curPos, the raw progress value, with the sound URL, and playState becomes 3.
        if (activity.isNew || MediaUtil.isNetworkConnected(activity.activity)) {
            activity.playState = 3;
            activity.playButton.setImageResource(R.mipmap.iv_script_store_item_pause);
            activity.voicePlayer.seekTo(activity.script.curPos, activity.script.soundUrl);
        } else {
            MediaUtil.showToast(activity.activity.getString(R.string.script_voice_play_error));
        }
    }
}
