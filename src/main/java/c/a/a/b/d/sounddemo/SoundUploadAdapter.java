/*
 * Lists uploaded sound files and plays finished ones through one player shared across the app. A
 * row shows an upload panel (icon, text, progress bar) unless its status is 2; at status 2 it
 * shows a player panel (play button, seek bar, times). The adapter registers as the player's
 * listener and tracks the single active row in playingPosition. Player callbacks rewrite that
 * row's status and curPos, then redraw only that row through a payload. Row listeners such as
 * ProgressChangeListener change the same status, curPos, playingPosition and seeking fields.
 */
package c.a.a.b.d.sounddemo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.script.VoiceScriptBean;
import ai.cyvato.si_script.bean.aldator.SoundNetWorkMedia;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.VoiceMediaPlayer;
import app.login.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SoundUploadAdapter extends RecyclerView.Adapter implements VoiceMediaPlayer.PlayerListener {

    public Context context;
    public List<SoundNetWorkMedia> medias;
    public UploadListener listener;
    /**
     * Taken from SiScript.instance.appHelper, so every adapter shares the same player object.
     */
    public VoiceMediaPlayer player;
    /**
     * Index of the row the player belongs to; -1 means none, and getPlayingMedia then returns
     * null.
     */
    public int playingPosition = -1;
    /**
     * True while a seek bar thumb is held; onCurrentPosition then skips updates so the thumb is
     * not pulled back.
     */
    public boolean seeking;

    public SoundUploadAdapter(Context context, UploadListener listener) {
        medias = new ArrayList<>();
        this.context = context;
        this.listener = listener;

        player = SiScript.instance.appHelper;
        // This is a plain field assignment, so the most recently built adapter receives all player
        // callbacks.
        player.listener = this;
        player.pendingFlag = true;
        player.pendingPath = context.getString(R.string.script_voice_play_error);
    }

    public interface UploadListener {
    }

    @Override
    public int getItemCount() {
        return medias == null ? 0 : medias.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UploadViewHolder viewHolder = (UploadViewHolder) holder;
        SoundNetWorkMedia media = medias.get(position);
        if (media.upload_status != 2) {// 未合成和合成中 显示上传view

            viewHolder.uploadView.setVisibility(View.VISIBLE);
            viewHolder.playerView.setVisibility(View.GONE);

            viewHolder.titleView.setText(media.name);
            // Status 1 shows the in-progress icon and 3 the error icon; any other value shows the
            // waiting icon. The text below uses the same mapping.
            viewHolder.uploadStatusIcon.setImageResource(media.upload_status == 1 ? R.mipmap.ic_sound_upload_status_ing :
                    (media.upload_status == 3 ? R.mipmap.ic_sound_upload_status_error : R.mipmap.ic_sound_upload_status_stay));
            String status = media.upload_status == 1 ? context.getString(R.string.tv_sound_upload_ing) :
                    (media.upload_status == 3 ? context.getString(R.string.tv_sound_upload_error) : context.getString(R.string.tv_sound_upload_stay));
            viewHolder.uploadStatusText.setText(status);
            ViewGroup.LayoutParams params = viewHolder.progressView.getLayoutParams();
            // The bar is a percentage of the panel width: a 600 px panel at progress 45 gives 600
            // * 45 / 100 = 270. Other states get 0, and multiplying first stops integer division
            // from truncating to 0.
            params.width = media.upload_status == 1 ? viewHolder.uploadView.getWidth() * media.progress / 100 : 0;
        } else {//合成完    显示播放view
            Log.i("SoundUploadAdapter", "onBindViewHolder: STATUS_DONE");
            viewHolder.uploadView.setVisibility(View.GONE);
            viewHolder.playerView.setVisibility(View.VISIBLE);
            viewHolder.playerTitleText.setText(media.name);
            viewHolder.playButton.setImageResource(media.status == VoiceScriptBean.STATUS_PLAYING ? R.mipmap.iv_script_store_item_pause : R.mipmap.iv_script_store_item_play);
            // The max is the duration itself, so progress and curPos are in the same units as the
            // player's position.
            viewHolder.seekBar.setMax((int) media.during);
            viewHolder.seekBar.setProgress((int) media.curPos);
            viewHolder.seekText.setText(TimeUtils.formatTime(media.curPos / 1000));
            viewHolder.timeLengthText.setText(TimeUtils.formatTime(media.during / 1000));
            viewHolder.selectView.setSelected(media.isSelect);
        }
        // Finished rows get play, select and seek handlers, and failed rows get an upload-panel
        // click. For all other rows the upload-panel click is cleared, so a recycled holder drops
        // its old handler.
        if (media.upload_status == 2) {
            viewHolder.playButton.setOnClickListener(new SoundPlayToggleListener(this, position, media, viewHolder));
            viewHolder.selectView.setOnClickListener(new SoundUploadSelectListener(this, media, viewHolder, position));
            viewHolder.seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this, media, viewHolder, position));
        } else if (media.upload_status == 3) {
            viewHolder.uploadView.setOnClickListener(new SoundPreviewListener(this, position, media));
        } else {
            viewHolder.uploadView.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_sound_upload, parent, false);
        return new UploadViewHolder(view);
    }

    public void refreshPlayingItem() {
        // The non-null payload sends the redraw to the three-argument onBindViewHolder, which
        // refreshes the playback fields.
        this.notifyItemChanged(playingPosition, 1);
    }

    public class UploadViewHolder extends RecyclerView.ViewHolder {

        public View uploadView, playerView, progressView;//  未合成和合成中 layout，合成完成 layout，上传进度 view
        public ImageView uploadStatusIcon, playButton;
        public TextView titleView, uploadStatusText, playerTitleText, seekText, timeLengthText;
        public SeekBar seekBar;
        public View selectView;

        public UploadViewHolder(View itemView) {
            super(itemView);

            uploadView = itemView.findViewById(R.id.ll_upload_view);
            playerView = itemView.findViewById(R.id.ll_player_view);
            progressView = itemView.findViewById(R.id.view_progress);

            titleView = itemView.findViewById(R.id.tv_title);
            uploadStatusText = itemView.findViewById(R.id.tv_upload_status);

            seekText = itemView.findViewById(R.id.tv_seek);
            timeLengthText = itemView.findViewById(R.id.tv_time_length);
            playerTitleText = itemView.findViewById(R.id.tv_title_player);
            seekBar = itemView.findViewById(R.id.seek_bar);

            uploadStatusIcon = itemView.findViewById(R.id.iv_upload_status);
            playButton = itemView.findViewById(R.id.iv_play);

            selectView = itemView.findViewById(R.id.rl_select);
        }
    }

    @Override
    public void onPlayPrepared(int duration) {
        // The duration argument is only logged. A bean already marked playing, as
        // ProgressChangeListener does before play(), is moved to its saved curPos. A not-ready
        // bean becomes ready without playing.
        SoundNetWorkMedia media = getPlayingMedia();
        if (media == null) {
            return;
        }
        Log.i("SoundUploadAdapter", "onPlayPrepared: " + duration);
        if (media.status == VoiceScriptBean.STATUS_PLAYING) {
            player.seekTo((int) media.curPos, media.localUrl);
        } else if (media.status == VoiceScriptBean.STATUS_NOTREADY) {
            media.status = VoiceScriptBean.STATUS_ISREADY;
        }
    }

    @Override
    public void onPlayCompletion() {
        SoundNetWorkMedia media = getPlayingMedia();
        if (media == null) {
            return;
        }
        // Rewinds to zero, so the bar shows the start and the next seek begins from there.
        media.status = VoiceScriptBean.STATUS_PAUSE;
        media.curPos = 0;
        refreshPlayingItem();
    }

    @Override
    public void onCurrentPosition() {
        SoundNetWorkMedia media = getPlayingMedia();
        if (media == null) {
            return;
        }
        if (!seeking) {
            // Copies the player's position into the bean on each tick, then redraws only that row.
            media.curPos = player.getCurrentPosition();
            refreshPlayingItem();
        }
    }

    public SoundNetWorkMedia getPlayingMedia() {
        // The range check also covers a list that has shrunk since playback began.
        if (playingPosition >= 0 && playingPosition < medias.size()) {
            return medias.get(playingPosition);
        }
        return null;
    }

    public void stopPlayback() {
        if (player != null) {
            player.pause();
        }

        if (playingPosition > -1) {
            VoiceScriptBean bean = getPlayingMedia();
            if (bean == null) {
                return;
            }
            bean.status = VoiceScriptBean.STATUS_PAUSE;
            // notifyDataSetChanged redraws every row in full, not just the paused one.
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayError() {
        VoiceScriptBean bean = getPlayingMedia();
        if (bean == null) {
            return;
        }
        // Not-ready makes the next seek on this row go through play() instead of seekTo.
        bean.status = VoiceScriptBean.STATUS_NOTREADY;
        refreshPlayingItem();
    }

    @Override
    public void onPauseVoice() {
        VoiceScriptBean bean = getPlayingMedia();
        if (bean == null) {
            return;
        }
        bean.status = VoiceScriptBean.STATUS_PAUSE;
        refreshPlayingItem();
    }

    public int findPositionByUrl(String url) {
        for (int i = 0; i < medias.size(); i++) {
            // Returns the first row whose localUrl matches ignoring case, or -1 when none does.
            if (medias.get(i).localUrl.equalsIgnoreCase(url)) return i;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        UploadViewHolder viewHolder = (UploadViewHolder) holder;
        // The default version of this overload calls the two-argument bind, so a full bind always
        // runs first; with no payload, nothing more happens.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) return;

        SoundNetWorkMedia media = medias.get(position);
        // Only finished rows have a player panel to update.
        if (media.upload_status == 2) {
            viewHolder.playButton.setImageResource(media.status == VoiceScriptBean.STATUS_PLAYING ? R.mipmap.iv_script_store_item_pause : R.mipmap.iv_script_store_item_play);
            viewHolder.seekBar.setProgress((int) media.curPos);
            viewHolder.seekBar.setMax((int) media.during);
            viewHolder.seekText.setText(TimeUtils.formatTime(media.curPos / 1000));
            viewHolder.timeLengthText.setText(TimeUtils.formatTime(media.during / 1000));
        }
    }
}
