/*
 * Toggles playback of one uploaded sound in SoundUploadAdapter. A tap on a different row first
 * resets the media that was playing to STATUS_NOTREADY, refreshes that row, and moves
 * playingPosition here. The media's status then decides whether the shared host.player starts,
 * resumes from curPos or pauses. The button icon is set directly on the captured holder rather
 * than through a rebind.
 */
package c.a.a.b.d.sounddemo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.aldator.SoundNetWorkMedia;
import ai.cyvato.si_script.bean.script.VoiceScriptBean;

import android.view.View;

import app.media.MediaUtil;

public final class SoundPlayToggleListener implements View.OnClickListener {
    public final SoundUploadAdapter host;
    public final int position;
    public final SoundNetWorkMedia media;
    public final SoundUploadAdapter.UploadViewHolder holder;

    public SoundPlayToggleListener(SoundUploadAdapter host, int position, SoundNetWorkMedia media,
                                   SoundUploadAdapter.UploadViewHolder holder) {
        this.host = host;
        this.position = position;
        this.media = media;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if(host.playingPosition != position) {
            // A playingPosition of -1 or below means nothing is playing, so there is no previous
            // row to reset.
            if(host.playingPosition > -1 && null != host.getPlayingMedia()) {
                host.getPlayingMedia().status = VoiceScriptBean.STATUS_NOTREADY;
                host.refreshPlayingItem();
            }
            host.playingPosition = position;
        }

        // status 0: idle, 2: paused, 3: playing
        int status = media.status;
        // A not-yet-played item starts from localUrl. This needs a network connection; without one
        // only a toast shows and the status stays unchanged.
        if (status == VoiceScriptBean.STATUS_NOTREADY) {
            if(!MediaUtil.isNetworkConnected(host.context)) MediaUtil.showToast(host.context.getString(R.string.script_voice_play_error));
            else {
                media.status = VoiceScriptBean.STATUS_PLAYING;
                holder.playButton.setImageResource(R.mipmap.iv_script_store_item_pause);
                host.player.play(media.localUrl);
            }
        } else if (status != VoiceScriptBean.STATUS_PLAYING) {
            if(!MediaUtil.isNetworkConnected(host.context)) MediaUtil.showToast(host.context.getString(R.string.script_voice_play_error));
            else {
                media.status = VoiceScriptBean.STATUS_PLAYING;
                holder.playButton.setImageResource(R.mipmap.iv_script_store_item_pause);
                host.player.seekTo((int) media.curPos, media.localUrl);
            }
        } else {
            // A playing item pauses. Its status changes first, so the next tap takes the resume
            // branch.
            media.status = VoiceScriptBean.STATUS_PAUSE;
            holder.playButton.setImageResource(R.mipmap.iv_script_store_item_play);
            host.player.pause();
        }
    }
}
