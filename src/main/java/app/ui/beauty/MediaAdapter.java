/*
 * Shows media thumbnails loaded through Glide from each item's path, with a duration label only
 * for VideoInfo items. setMedia copies the items into the adapter's own list and stores extras.
 * MediaItemClickListener then passes the tapped item and those extras to the listener. setMedia
 * only changes state, so rows reflect it once they are rebound.
 */
package app.ui.beauty;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.choosevideo.VideoInfo;
import ai.cyvato.si_script.bean.common.MediaInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.util.TimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter {

    public final Context context;
    public MediaSelectListener listener;
    /**
     * The adapter's own list, refilled by setMedia; a null argument leaves it empty.
     */
    public final List<MediaInfo> items = new ArrayList<>();
    public final LayoutInflater inflater;
    public Object[] extras;

    @SuppressLint("SimpleDateFormat")
    public MediaAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMedia(List<? extends MediaInfo> medias, Object... extras) {
        items.clear();
        if (medias != null) {
            items.addAll(medias);
        }
        // An empty array when no extras are passed, handed back as is to the listener.
        this.extras = extras;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        // Positions beyond the list and null entries are skipped, and the recycled holder keeps
        // its old content.
        if (items.size() <= position || items.get(position) == null) {
            return;
        }
        MediaInfo itemInfo = items.get(position);
        ((RequestBuilder) Glide.with(SiScript.instance).load(itemInfo.getPath()).placeholder(R.mipmap.ic_launcher)).into(mediaHolder.thumbView);
        // A recycled holder may have shown a video, so the label is hidden explicitly for every
        // other item.
        if (itemInfo instanceof VideoInfo) {
            VideoInfo data = (VideoInfo) itemInfo;
            mediaHolder.durationView.setVisibility(View.VISIBLE);
            // getDuration is divided by 1000 before formatting, so 65000 becomes 65 when passed to
            // TimeUtils.formatSeconds.
            mediaHolder.durationView.setText(TimeUtils.formatSeconds(data.getDuration() / 1000L));
        } else {
            mediaHolder.durationView.setVisibility(View.GONE);
        }
        mediaHolder.itemView.setOnClickListener(new MediaItemClickListener(this, itemInfo));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_choose_media, parent, false);
        return new MediaViewHolder(view);
    }

    public interface MediaSelectListener {

        /**
         * Receives the tapped media item and the extras given to setMedia.
         */
        void onMediaSelected(MediaInfo data, Object[] extras);

    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView thumbView;
        public TextView durationView;

        public MediaViewHolder(View view) {
            super(view);
            itemView = view;
            thumbView = view.findViewById(R.id.img_pic);
            durationView = view.findViewById(R.id.tv_time);
        }
    }
}
