/*
 * Toggles playback for the player row in VoiceAdapter when its play button is tapped. From
 * STATUS_NOTREADY or any status other than STATUS_PLAYING, it sets the bean to playing and shows
 * the pause icon, but only when a network connection is present. From STATUS_PLAYING it sets
 * STATUS_PAUSE and shows the play icon. Each accepted change is then reported to the adapter's
 * listener, cast to ChapterFragment.VoiceActionListener.
 */
package app.evnedor.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.script.VoiceScriptBean;

import android.view.View;

import app.media.MediaUtil;
import c.a.a.b.b.evnedor.ChapterFragment;

public final class VoicePlayClickListener implements View.OnClickListener {
    public final VoiceAdapter adapter;
    public final app.evnedor.adapter.VoiceAdapter.VoiceViewHolder holder;
    public final VoiceScriptBean voice;

    @Override
    public final void onClick(View view) {
        VoiceAdapter adapter = this.adapter;
        VoiceScriptBean voice = this.voice;
        VoiceAdapter.VoiceViewHolder holder = this.holder;
        // With no listener set, the tap changes neither status nor icon.
        if (adapter.listener != null) {
            int i = voice.status;
            // When there is no connection, the toast is shown and the method returns before the
            // listener is called, so the bean keeps its old status.
            if (i == VoiceScriptBean.STATUS_NOTREADY) {
                if (!MediaUtil.isNetworkConnected(adapter.context)) {
                    MediaUtil.showToast(adapter.context.getString(R.string.script_voice_play_error));
                    return;
                } else {
                    voice.status = VoiceScriptBean.STATUS_PLAYING;
                    holder.playButton.setImageResource(R.mipmap.iv_script_store_item_pause);
                }
            } else if (i != VoiceScriptBean.STATUS_PLAYING) {
                if (!MediaUtil.isNetworkConnected(adapter.context)) {
                    MediaUtil.showToast(adapter.context.getString(R.string.script_voice_play_error));
                    return;
                } else {
                    voice.status = VoiceScriptBean.STATUS_PLAYING;
                    holder.playButton.setImageResource(R.mipmap.iv_script_store_item_pause);
                }
            } else {
                // Pausing needs no network check, so it always succeeds and always reaches the
                // listener call below.
                voice.status = VoiceScriptBean.STATUS_PAUSE;
                holder.playButton.setImageResource(R.mipmap.iv_script_store_item_play);
            }
            ((ChapterFragment.VoiceActionListener) adapter.listener).onVoiceStateChanged(voice);
        }
    }

    public VoicePlayClickListener(VoiceAdapter adapter, VoiceScriptBean voice, app.evnedor.adapter.VoiceAdapter.VoiceViewHolder holder) {
        this.adapter = adapter;
        this.voice = voice;
        this.holder = holder;
    }

}
