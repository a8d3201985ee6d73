/*
 * Shows a chapter list that may begin with one audio player row, in a RecyclerView.
 * getItemViewType uses flags[0] to choose a VoiceViewHolder for position 0 and a ChapterViewHolder
 * for every other row. Player rows bind the play button, seek bar and time labels of a
 * VoiceScriptBean. Play and seek actions change that bean's status and curPos and report the
 * change to the listener, cast to ChapterFragment.VoiceActionListener. refreshItem later redraws
 * just those player views through a payload bind. Chapter rows show title and content and open the
 * detail screen through DramaChapterClickListener.
 */
package app.evnedor.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.script.VoiceScriptBean;
import ai.cyvato.si_script.bean.evnedor.DramaVo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.util.TimeUtils;
import app.media.MediaUtil;
import c.a.a.b.b.evnedor.ChapterFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("SimpleDateFormat")
public class VoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<DramaVo> items = new ArrayList<>();
    public Object[] flags;
    public VoiceListener listener;
    /**
     * True while the user is dragging a player seek bar, from onStartTrackingTouch to
     * onStopTrackingTouch.
     */
    public boolean tracking;

    public VoiceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The payload is not empty, so the payload overload below redraws only the player views and
     * keeps the listeners already attached. Only the player row should be passed here.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position, 1);
    }

    @Override
    public int getItemCount() {
        List<DramaVo> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Precondition: flags must be set and hold a non-null Boolean at index 0, or unboxing
        // throws. For example, with flags[0] true, position 0 is type 0 (player) and position 1 is
        // type 1 (chapter); with false, every row is a chapter.
        return (position == 0 && (Boolean) this.flags[0]) ? 0 : 1;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (this.items.size() > position && this.items.get(position) != null) {
            DramaVo drama = this.items.get(position);
            if (holder instanceof VoiceViewHolder) {
                VoiceViewHolder voiceHolder = (VoiceViewHolder) holder;
                // The player row casts its item, so items.get(0) must be a VoiceScriptBean
                // whenever flags[0] is true.
                VoiceScriptBean voice = (VoiceScriptBean) drama;
                voiceHolder.playButton.setImageResource(voice.status == VoiceScriptBean.STATUS_PLAYING ? R.mipmap.iv_script_store_item_pause : R.mipmap.iv_script_store_item_play);
                // The seek bar's maximum is the total length and its progress is curPos, so both
                // are measured in the same units.
                voiceHolder.seekBar.setMax(voice.during);
                voiceHolder.seekBar.setProgress(voice.curPos);
                voiceHolder.durationText.setText(TimeUtils.formatTime(voice.during));
                voiceHolder.positionText.setText(TimeUtils.formatTime(voice.curPos));
                voiceHolder.playButton.setOnClickListener(new VoicePlayClickListener(this, voice, voiceHolder));
                voiceHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        tracking = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        tracking = false;
                        final int p = seekBar.getProgress();
                        // Returning early when the maximum is 0 also prevents the division by zero
                        // in the next step.
                        if (voiceHolder.seekBar.getMax() == 0) {
                            return;
                        }
                        // Because the maximum was set to voice.during, this normally gives back
                        // the progress: with during 120 and progress 30, seek is 120 * 30 / 120 =
                        // 30.
                        long seek = voice.during * p / voiceHolder.seekBar.getMax();
                        voiceHolder.positionText.setText(TimeUtils.formatTime(seek));
                        VoiceAdapter adapter = VoiceAdapter.this;
                        Objects.requireNonNull(adapter);
                        // curPos is stored before the network check, so the new position is kept
                        // even when playback is refused and only the toast is shown.
                        voice.curPos = p;
                        // With a network connection, dropping the thumb always starts playing and
                        // notifies the listener, even if the audio was paused before.
                        if (!MediaUtil.isNetworkConnected(adapter.context)) {
                            MediaUtil.showToast(adapter.context.getString(R.string.script_voice_play_error));
                        } else {
                            voice.status = VoiceScriptBean.STATUS_PLAYING;
                            voiceHolder.playButton.setImageResource(R.mipmap.iv_script_store_item_pause);
                            ((ChapterFragment.VoiceActionListener) adapter.listener).onVoiceStateChanged(voice);
                        }
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    }
                });

            } else {
                ChapterViewHolder chapterHolder = (ChapterViewHolder) holder;
                chapterHolder.titleText.setText(drama.dramaName);
                chapterHolder.contentText.setText(drama.content);
                chapterHolder.itemView.setOnClickListener(new DramaChapterClickListener(this, drama));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 comes only from getItemViewType for position 0 when flags[0] is true; any other
        // value gets the chapter layout.
        if (viewType == 0) {
            holder = new VoiceViewHolder(inflater.inflate(R.layout.view_script_store_sound, parent, false));
        } else {
            holder = new ChapterViewHolder(inflater.inflate(R.layout.item_script_store_detail_chapter, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // 增量更新
        if (!payloads.isEmpty()) {
            // A payload bind assumes the position holds a VoiceScriptBean and a VoiceViewHolder.
            // It redraws the icon, seek bar and times but leaves the click and seek listeners from
            // the last full bind.
            VoiceScriptBean voice = (VoiceScriptBean) items.get(position);
            app.evnedor.adapter.VoiceAdapter.VoiceViewHolder audioHolder = (app.evnedor.adapter.VoiceAdapter.VoiceViewHolder) holder;
            audioHolder.playButton.setImageResource(voice.status == VoiceScriptBean.STATUS_PLAYING ? R.mipmap.iv_script_store_item_pause : R.mipmap.iv_script_store_item_play);
            audioHolder.seekBar.setMax(voice.during);
            audioHolder.seekBar.setProgress(voice.curPos);
            audioHolder.durationText.setText(TimeUtils.formatTime(voice.during));
            audioHolder.positionText.setText(TimeUtils.formatTime(voice.curPos));
        } else {
            // With no payload, this falls back to the full bind, which also rebuilds both
            // listeners.
            onBindViewHolder(holder, position);
        }
    }

    // listener
    public interface VoiceListener {

    }

    public static class VoiceViewHolder extends RecyclerView.ViewHolder {
        public SeekBar seekBar;
        public TextView positionText;
        public TextView durationText;
        public ImageView playButton;

        public VoiceViewHolder(View view) {
            super(view);
            this.seekBar = view.findViewById(R.id.seek_bar);
            this.positionText = view.findViewById(R.id.tv_seek);
            this.durationText = view.findViewById(R.id.tv_time_length);
            this.playButton = view.findViewById(R.id.iv_play);

        }
    }

    public static class ChapterViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView titleText;
        public TextView contentText;

        public ChapterViewHolder(View view) {
            super(view);
            itemView = view;
            this.titleText = view.findViewById(R.id.tv_title);
            this.contentText = view.findViewById(R.id.tv_content);
        }
    }
}
