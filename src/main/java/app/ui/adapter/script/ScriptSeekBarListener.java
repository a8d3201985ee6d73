/*
 * Lets the user drag a script row's seek bar to jump within its audio. While a drag is under way
 * the adapter's isSeeking flag is set. When the drag ends the listener shows the chosen time,
 * makes this row selected and sets curPos from the bar, then starts or resumes playback through
 * the adapter's voicePlayer.
 */
package app.ui.adapter.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import android.widget.SeekBar;

import app.login.util.TimeUtils;
import app.media.MediaUtil;

public class ScriptSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ScriptAdapter adapter;
    public final ScriptHelper.Script script;
    public final ScriptAdapter.ViewHolder holder;
    public final int position;

    public ScriptSeekBarListener(ScriptAdapter adapter, ScriptHelper.Script script, ScriptAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.script = script;
        this.holder = holder;
        this.position = position;
    }

    /**
     * Intermediate moves are ignored; the time text and playback change only when the touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        adapter.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        adapter.isSeeking = false;
        int progress = seekBar.getProgress();
        // Scales the bar to the audio length: soundDuration 120 with progress 50 of max 100 gives
        // 60, which formatTime turns into the shown position.
        long seekTo = (long) (script.soundDuration * progress / holder.seekBar.getMax());
        holder.seekPosText.setText(TimeUtils.formatTime(seekTo));
        // curPos later takes this value, progress times 1000, so progress 50 stores 50000.
        int point = progress * 1000;
        // 切换到当前音频，并从拖动到的位置开始播放
        if (adapter.selectedPosition != position) {
            // Unlike a tap on the play button, switching rows here resets only the old script's
            // status and leaves its curPos as it was.
            if (adapter.selectedPosition > -1 && adapter.getSelectedScript() != null) {
                adapter.getSelectedScript().status = 0;
                adapter.refreshSelectedItem();
            }
            adapter.selectedPosition = position;
        }
        // From status 0, playback starts with play(soundUrl), which takes no position; any other
        // status resumes through seekTo(curPos). Without network a toast is shown and the status
        // is left as it is.
        if (script.status == 0) {
            script.curPos = point;
            if (!MediaUtil.isNetworkConnected(adapter.activity)) {
                MediaUtil.showToast(adapter.activity.getString(R.string.script_voice_play_error));
            } else {
                script.status = 3;
                holder.playButton.setImageResource(R.mipmap.iv_script_store_item_pause);
                adapter.voicePlayer.play(script.soundUrl);
            }
        } else {
            script.curPos = point;
            if (!MediaUtil.isNetworkConnected(adapter.activity)) {
                MediaUtil.showToast(adapter.activity.getString(R.string.script_voice_play_error));
            } else {
                script.status = 3;
                holder.playButton.setImageResource(R.mipmap.iv_script_store_item_pause);
                adapter.voicePlayer.seekTo(script.curPos, script.soundUrl);
            }
        }
    }
}
