/*
 * Binds AudioFolderInfo entries to rows showing the folder name and how many audios it holds, and
 * gives each row a FolderClickListener that loads that folder's audios into the activity's audio
 * list. The callback field is what the click listener uses to reach the activity.
 */
package app.ui.adapter.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.chooseaudio.AudioFolderInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChooseAudioFolderAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<AudioFolderInfo> folders = new ArrayList<>();
    /**
     * Set outside this class; FolderClickListener casts it to ChooseAudioDataListener to reach the
     * activity.
     */
    public FolderCallback callback;
    public Object[] extras;

    /**
     * Declares no methods and serves only as the declared type of callback.
     */
    public interface FolderCallback {
    }

    @SuppressLint("SimpleDateFormat")
    public ChooseAudioFolderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        // Out-of-range positions and null folders bind nothing.
        if (folders.size() > position && folders.get(position) != null) {
            AudioFolderInfo info = folders.get(position);
            folderViewHolder.nameText.setText(info.getFolderName());
            // The count fills the tv_choose_audio_count format string, and a null audio list
            // counts as 0.
            folderViewHolder.countText.setText(context.getString(R.string.tv_choose_audio_count, info.getAudioList() != null ? info.getAudioList().size()
                    : 0));

            // Rebuilt on each bind so the listener holds the folder currently shown in this
            // recycled row.
            folderViewHolder.itemView.setOnClickListener(new FolderClickListener(this, info));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(inflater.inflate(R.layout.item_choose_audio_dir, parent, false));
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameText;
        public TextView countText;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.tv_name);
            countText = itemView.findViewById(R.id.tv_count);
        }
    }
}
