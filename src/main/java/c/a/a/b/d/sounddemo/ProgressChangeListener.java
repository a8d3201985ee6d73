/*
 * Links one row's seek bar to the shared player held by SoundUploadAdapter. Pressing the thumb
 * sets the adapter's seeking flag, so the adapter's position callback stops overwriting the row.
 * Releasing turns the thumb into a time label and makes this row the adapter's playing row if
 * needed. It then either starts the file afresh or seeks within it.
 */
package c.a.a.b.d.sounddemo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.aldator.SoundNetWorkMedia;
import ai.cyvato.si_script.bean.script.VoiceScriptBean;

import android.widget.SeekBar;

import app.login.util.TimeUtils;
import app.media.MediaUtil;

public class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final SoundUploadAdapter owner;
    public final SoundNetWorkMedia media;
    public final SoundUploadAdapter.UploadViewHolder holder;
    /**
     * Row index captured when the adapter bound this listener; it is compared with the adapter's
     * playingPosition.
     */
    public final int position;

    public ProgressChangeListener(SoundUploadAdapter adapter, SoundNetWorkMedia media, SoundUploadAdapter.UploadViewHolder holder, int position) {
        this.owner = adapter;
        this.media = media;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.seeking = false;
        int progress = seekBar.getProgress();
        // The adapter binds the bar's max to the duration, so this usually equals progress.
        // Multiplying before dividing keeps precision: 60000 * 30000 / 60000 = 30000 ms, which is
        // formatted as 30 seconds.
        long seektime = media.during * progress / holder.seekBar.getMax();
        holder.seekText.setText(TimeUtils.formatTime(seektime / 1000L));
        // Switching rows marks the old row not-ready, so it must restart through play() when used
        // again.
        if (owner.playingPosition != position) {
            if (owner.playingPosition > -1) {
                owner.getPlayingMedia().status = VoiceScriptBean.STATUS_NOTREADY;
                owner.refreshPlayingItem();
            }
            owner.playingPosition = position;
        }

        if (media.status == VoiceScriptBean.STATUS_NOTREADY) {
            // curPos is stored before the network check, so the chosen position is kept even when
            // playback is refused.
            media.curPos = progress;
            boolean netMode = MediaUtil.isNetworkConnected(owner.context);
            if (!netMode) {
                MediaUtil.showToast(owner.context.getString(R.string.script_voice_play_error));
                return;
            }
            // The status is set to playing before play(), so onPlayPrepared sees it and seeks to
            // curPos once the file is loaded.
            media.status = VoiceScriptBean.STATUS_PLAYING;
            holder.playButton.setImageResource(R.mipmap.iv_script_store_item_pause);
            owner.player.play(media.localUrl);
        } else {
            media.curPos = progress;
            boolean netMode = MediaUtil.isNetworkConnected(owner.context);
            if (!netMode) {
                MediaUtil.showToast(owner.context.getString(R.string.script_voice_play_error));
                return;
            }
            media.status = VoiceScriptBean.STATUS_PLAYING;
            holder.playButton.setImageResource(R.mipmap.iv_script_store_item_pause);
            owner.player.seekTo((int) media.curPos, media.localUrl);
        }
    }
}
