/*
 * Drives play and pause for one script row through the adapter's voicePlayer. A tap on a row other
 * than the selected one first resets the previously selected script and makes this row selected.
 * The script's status then decides whether playback pauses, starts from the beginning or resumes
 * at curPos, and the row's play button icon is swapped to match.
 */
package app.ui.adapter.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import android.view.View;

import app.media.MediaUtil;

public final class ScriptPlayClickListener implements View.OnClickListener {
    public final ScriptAdapter adapter;
    /**
     * The position and holder are captured at bind time, so this listener acts on the row as it
     * was when bound.
     */
    public final int position;
    public final ScriptHelper.Script script;
    public final ScriptAdapter.ViewHolder holder;

    public ScriptPlayClickListener(ScriptAdapter adapter, int position, ScriptHelper.Script script, ScriptAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.script = script;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ScriptAdapter adapter = this.adapter;
        int position = this.position;
        ScriptHelper.Script script = this.script;
        ScriptAdapter.ViewHolder holder = this.holder;

        if (adapter.selectedPosition != position) {
            // The old script's curPos and status return to 0 and its row is redrawn while
            // selectedPosition still holds the previous row. Example: row 2 is playing and row 5
            // is tapped, so row 2 is reset first and then selectedPosition becomes 5.
            if (adapter.selectedPosition > -1 && adapter.getSelectedScript() != null) {
                adapter.getSelectedScript().curPos = 0;
                adapter.getSelectedScript().status = 0;
                adapter.refreshSelectedItem();
            }
            adapter.selectedPosition = position;
        }

        switch (script.status) {
            // Status 3 is the value set when playback starts here or from the seek bar, so another
            // tap pauses, sets status 2 and needs no network check; the tap after that takes the
            // default branch and resumes.
            case 3:
                script.status = 2;
                holder.playButton.setImageResource(R.mipmap.iv_script_store_item_play);
                adapter.voicePlayer.pause();
                break;
            // Status 0 plays from the beginning, and any other status except 3 resumes at curPos
            // through seekTo. Without network a toast is shown and the status is kept, though
            // the row stays selected.
            case 0:
                if (!MediaUtil.isNetworkConnected(adapter.activity)) {
                    MediaUtil.showToast(adapter.activity.getString(R.string.script_voice_play_error));
                    break;
                } else {
                    script.status = 3;
                    holder.playButton.setImageResource(R.mipmap.iv_script_store_item_pause);
                    adapter.voicePlayer.play(script.soundUrl);
                    break;
                }
            default:
                if (!MediaUtil.isNetworkConnected(adapter.activity)) {
                    MediaUtil.showToast(adapter.activity.getString(R.string.script_voice_play_error));
                    break;
                } else {
                    script.status = 3;
                    holder.playButton.setImageResource(R.mipmap.iv_script_store_item_pause);
                    adapter.voicePlayer.seekTo(script.curPos, script.soundUrl);
                    break;
                }
        }
    }
}
