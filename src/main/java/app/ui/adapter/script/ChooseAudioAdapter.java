/*
 * Binds a list of AudioInfo entries to rows showing name, duration, size and, in selection mode, a
 * select icon, and attaches an AudioClickListener to each row. FolderClickListener fills audios
 * and sets selectionMode and callback when a folder is opened, and taps are then handled through
 * that callback.
 */
package app.ui.adapter.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.chooseaudio.AudioInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseAudioAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<AudioInfo> audios = new ArrayList<>();
    /**
     * Set by FolderClickListener, and AudioClickListener casts it to ChooseAudioFolderListener, so
     * any other AudioCallback implementation would fail that cast.
     */
    public AudioCallback callback;
    public Object[] extras;
    /**
     * Read on every bind to show or hide each row's select icon, so a change only appears after
     * the rows are rebound.
     */
    public boolean selectionMode;

    /**
     * Declares no methods; listeners reach the activity by casting the callback to a concrete
     * class.
     */
    public interface AudioCallback {
    }

    @SuppressLint("SimpleDateFormat")
    public ChooseAudioAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return audios == null ? 0 : audios.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
        // Positions past the end of the list or holding null bind nothing.
        if (audios.size() > position && audios.get(position) != null) {
            AudioInfo info = audios.get(position);
            audioViewHolder.nameText.setText(info.getName());
            // The duration is divided by 1000.0 and floored before formatting, so 2,999 shows as
            // 2.
            audioViewHolder.durationText.setText(TimeUtils.formatTime((long) Math.floor(info.getDuration() / 1000.0)));

            // 将字节数换算为最大的非零单位
            long size = info.getSize();
            String[] units = {"byte", "kb", "mb", "g"};
            long newSize = size;
            String sizeText = "";
            // Each pass divides by 1024 and stops at the first zero quotient, keeping the previous
            // value: 500 gives 500byte, 1536 gives 1kb (truncated), 0 gives 0byte; past the fourth
            // unit the value stays in g, so 2 * 1024^4 bytes gives 2048g.
            for (int i = 0; i < 4; i++) {
                newSize = newSize / 1024;
                if (0 == newSize) {
                    sizeText = size + units[i];
                    break;
                } else if (i == 3) {
                    sizeText = size + units[i];
                } else {
                    size = newSize;
                }
            }
            audioViewHolder.sizeText.setText(sizeText);

            audioViewHolder.selectIcon.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            audioViewHolder.selectIcon.setSelected(info.isSelect());

            // A new listener is made on every bind so it carries the AudioInfo now shown in this
            // recycled row.
            audioViewHolder.itemView.setOnClickListener(new AudioClickListener(this, info));


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(inflater.inflate(R.layout.item_choose_audio_item, parent, false));
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameText;
        public TextView durationText;
        public TextView sizeText;
        public View selectIcon;

        public AudioViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.tv_name);
            durationText = itemView.findViewById(R.id.tv_time);
            sizeText = itemView.findViewById(R.id.tv_size);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }
    }
}
