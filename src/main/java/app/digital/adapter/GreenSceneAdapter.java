/*
 * Lists green-screen background scenes, where position 0 is an add entry and later rows show a
 * cover, a video label and a delete button. The row that matches selectedScene by id or cover URL
 * gets a highlighted border. Row taps go to SceneSelectClickListener and delete taps to
 * SceneDeleteClickListener, which both cast the listener to ExchangeTipListenerImpl to reach
 * GreenSceneFragment2. Binding the last row asks that fragment for the next page while it reports
 * more data.
 */
package app.digital.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.digital.GreenScene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import app.digital.change.ExchangeTipListenerImpl;
import app.digital.change.GreenSceneFragment2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GreenSceneAdapter extends RecyclerView.Adapter<GreenSceneAdapter.ViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Must be an ExchangeTipListenerImpl whenever it is non-null, because paging and both click
     * listeners cast it; SceneActionListener itself declares no methods.
     */
    public final SceneActionListener listener;

    /**
     * Null means no scene is selected.
     */
    public GreenScene selectedScene = null;
    public final List<GreenScene> scenes;

    public GreenSceneAdapter(Context context, SceneActionListener listener) {
        this.context = context;
        this.scenes = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public final boolean isSameScene(GreenScene scene1, GreenScene scene2){
        // Two scenes match when their ids are equal or when both share the same non-empty
        // coverUrl; a null on either side never matches, so a null selectedScene highlights no
        // row.
        return (scene1 != null && scene2 != null) && (scene1.id == scene2.id || (!TextUtils.isEmpty(scene1.coverUrl) && scene1.coverUrl.equals(scene2.coverUrl)));
    }

    @Override
    public int getItemCount() {
        return scenes == null ? 0 : scenes.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position 0 is read from scenes as well, so the list needs an entry at index 0, possibly
        // null, for the add tile.
        GreenScene item = scenes.get(position);

        // the first item is the "add scene" entry and cannot be deleted
        holder.deleteLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        if (position == 0) {
            Glide.with(SiScript.instance).load(R.mipmap.icon_add_green_scene).into(holder.coverImage);
        } else {
            // A row without a zip picture URL shows the default cover; otherwise the default also
            // serves as the placeholder and as the image shown on a load error.
            if(TextUtils.isEmpty(item.getZipPicUrl())){
                Glide.with(SiScript.instance).load(R.mipmap.icon_default_green_scene).into(holder.coverImage);
            }else {
                Glide.with(SiScript.instance).load(item.getZipPicUrl())
                        .placeholder(R.mipmap.icon_default_green_scene)
                        .error(R.mipmap.icon_default_green_scene)
                        .into(holder.coverImage);
            }
        }

        boolean isVideo = false;
        // Only items with a non-zero backgroundType are checked for a video file extension on
        // coverUrl.
        if (item != null && item.backgroundType != 0) {
            isVideo = item.coverUrl.endsWith(".mp4") || item.coverUrl.endsWith(".rmvb") || item.coverUrl.endsWith(".avi") ||item.coverUrl.endsWith(".ts");
        }
        holder.videoLabel.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        holder.background.setBackground(AppCompatResources.getDrawable(context, isSameScene(selectedScene, item) ? R.drawable.shape_corners_12_stroke_fff_width_2 : R.drawable.shape_transparent));

        // Both listeners capture this row's item and position; the delete listener is attached at
        // position 0 too, although its layout is hidden there.
        holder.itemView.setOnClickListener(new SceneSelectClickListener(this, item, position));
        holder.deleteLayout.setOnClickListener(new SceneDeleteClickListener(this, position, item));

        // binding the last item loads the next page of 20 scenes
        if (position == scenes.size() - 1) {
            SceneActionListener actionListener = listener;
            if (actionListener != null) {
                // Example: 21 entries, the add tile plus 20 scenes, give position 20, count 19 and
                // page 19 / 20 + 1 = 1; 41 entries give page 39 / 20 + 1 = 2.
                int count = position - 1;//减掉空内容
                GreenSceneFragment2 fragment = ((ExchangeTipListenerImpl) actionListener).fragment;
                // No request is made once the fragment's hasMore is false.
                if (fragment.hasMore) {
                    fragment.page = count / 20 + 1;
                    fragment.requestBackgroundList();
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                inflater.inflate(R.layout.item_select_mine_green_scene, parent, false)
        );
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public View background;
        public ImageView coverImage;
        public LinearLayout deleteLayout;
        public ImageView videoLabel;

        public ViewHolder(@NonNull View view) {
            super(view);
            itemView = view;
            background = view.findViewById(R.id.layout_bg);
            coverImage = view.findViewById(R.id.img_bg);
            deleteLayout = view.findViewById(R.id.layout_delete);
            videoLabel = view.findViewById(R.id.img_video_label);
        }
    }

    public interface SceneActionListener {
    }

}
