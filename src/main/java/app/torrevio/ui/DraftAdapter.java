/*
 * Shows drafts as rows, each with a name parsed from the item's JSON remark, an update date and a
 * preview image loaded by Glide from the local file. Taps on the row and on its more icon go to
 * listener classes that receive the adapter, the item and its position. Those listeners reach the
 * owning fragment through the callback. The owner adds items into the final list.
 */
package app.torrevio.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.DraftRemark;
import ai.cyvato.si_script.bean.common.NetworkMedia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;

public class DraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Final and never null; callers change its contents in place.
     */
    public final List<NetworkMedia> items;
    public final Context context;
    public final LayoutInflater inflater;
    public final Callback callback;
    /**
     * One Gson instance, reused on every bind to parse remarks.
     */
    public Gson gson;
    /**
     * Shared yyyy-MM-dd pattern used for every row's update time.
     */
    public SimpleDateFormat dateFormat;

    @SuppressLint("SimpleDateFormat")
    public DraftAdapter(Context context, Callback callback) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.gson = new Gson();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Marker type; the listeners cast it to DraftFragment to reach the fragment.
     */
    public interface Callback {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View layoutMain;
        public ImageView imageView;
        public ImageView moreIcon;
        public TextView nameView;
        public TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutMain = itemView.findViewById(R.id.layout_main);
            imageView = itemView.findViewById(R.id.iv_image);
            ImageView operationView = itemView.findViewById(R.id.img_operation);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            moreIcon = itemView.findViewById(R.id.iv_more);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Out-of-range positions leave the holder untouched, so it keeps whatever its previous row
        // showed.
        if (items != null && position >= 0 && position < items.size()) {
            final NetworkMedia media = items.get(position);
            DraftRemark remarkObj = null;
            if (media != null && media.getRemark() != null) {
                // Parsed again on every bind; malformed JSON makes Gson throw JsonSyntaxException.
                remarkObj = gson.fromJson(media.getRemark(), DraftRemark.class);
            }
            // A missing remark, or one Gson turns into null, falls back to an empty DraftRemark,
            // so the name lookup below never dereferences null.
            if (remarkObj == null) {
                remarkObj = new DraftRemark();
            }
            // name
            holder.nameView.setText(remarkObj.videoName);
            // update time
            holder.timeView.setText(media == null ? "" : dateFormat.format(media.getUpdate_time()));
            // set preview
            File file = null;
            // Only a non-empty path whose file exists gets a real preview; otherwise the launcher
            // icon is shown.
            if (media != null && !"".equals(media.getPath())) {
                file = new File(media.getPath());
            }
            if (file != null && file.exists()) {
                // Glide is bound to the application instance, so loads are not tied to an activity
                // lifecycle; memory and disk caching are both enabled.
                RequestManager g = Glide.with(SiScript.instance);
                g.setDefaultRequestOptions(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL));
                File previewFile = new File(media.getPath());
                RequestBuilder<Drawable> builder = g.asDrawable();
                builder = builder.load(previewFile);
                builder.placeholder(R.mipmap.ic_launcher).into(holder.imageView);
            } else {
                // The fallback also goes through Glide, so it replaces any pending load on this
                // recycled ImageView.
                Glide.with(SiScript.instance).load(R.mipmap.ic_launcher).into(holder.imageView);
            }
            // draft operation click
            holder.moreIcon.setOnClickListener(new PopupClickListener(this, media, position));
            // draft detail view
            holder.layoutMain.setOnClickListener(new VideoClickListener(this, media, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates item_draft for every position; viewType is ignored.
        return new ViewHolder(inflater.inflate(R.layout.item_draft, viewGroup, false));
    }
}
