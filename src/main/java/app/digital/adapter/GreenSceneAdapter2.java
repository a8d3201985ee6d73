/*
 * Shows green-screen background scenes as a grid of cover images in a RecyclerView. It outlines
 * whichever item matches selectedScene and tags video backgrounds with a label. The scenes list
 * starts empty and callers fill it; binding the last item asks the fragment held by the listener
 * for the next page. Taps on a cover go to SceneRemoveClickListener along with the adapter, scene
 * and position.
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

import androidx.recyclerview.widget.RecyclerView;

import app.digital.change.DigitalListPresenterHolder;
import app.digital.change.GreenSceneFragment;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import androidx.appcompat.content.res.AppCompatResources;

public class GreenSceneAdapter2 extends RecyclerView.Adapter {
    public final List<GreenScene> scenes;
    public final Context context;
    public final LayoutInflater inflater;
    public final SelectionListener listener;

    //正在使用的背景
    public GreenScene selectedScene = null;

    public GreenSceneAdapter2(Context context, SelectionListener selectionListener) {
        this.context = context;
        scenes = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        listener = selectionListener;
    }

    /**
     * Two scenes match when their ids are equal, or when the first has a non-empty coverUrl equal
     * to the second's; if either is null the result is false. For example, scenes with ids 3 and 5
     * but the same cover URL still count as the same.
     */
    public final boolean isSameScene(GreenScene s0, GreenScene s1) {
        if (s0 != null && s1 != null) {
            if (s0.id == s1.id) {
                return true;
            }
            if (!TextUtils.isEmpty(s0.coverUrl) && s0.coverUrl.equals(s1.coverUrl)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return scenes == null ? 0 : scenes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GreenSceneViewHolder sceneHolder = (GreenSceneViewHolder) holder;
        GreenScene scene = scenes.get(position);
        if (TextUtils.isEmpty(scene.getZipPicUrl())) {
            Glide.with(SiScript.instance).load(R.mipmap.icon_default_green_scene).into(sceneHolder.bgImage);
        } else {
            RequestBuilder<Drawable> requestOptions = Glide.with(SiScript.instance)
                    .load(scene.getZipPicUrl())
                    .error(R.mipmap.icon_default_green_scene)
                    .placeholder(R.mipmap.icon_default_green_scene);
            requestOptions.into(sceneHolder.bgImage);
        }
        // A scene counts as video only when backgroundType is non-zero and coverUrl ends with one
        // of the listed suffixes, compared case-sensitively; backgroundType 0 always hides the
        // label.
        boolean isVideo = false;
        if (scene.backgroundType != 0) {
            isVideo = scene.coverUrl.endsWith(".mp4") || scene.coverUrl.endsWith(".rmvb")
                    || scene.coverUrl.endsWith(".avi") || scene.coverUrl.endsWith(".ts");
        }
        sceneHolder.videoLabel.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        boolean isSelected = isSameScene(selectedScene, scene);
        sceneHolder.layoutBg.setBackground(AppCompatResources.getDrawable(context,
                isSelected ? R.drawable.shape_corners_12_stroke_fff_width_2 : R.drawable.shape_transparent));
        sceneHolder.bgImage.setOnClickListener(new SceneRemoveClickListener(this, scene, position));

        // last item bound: load the next page (20 items per page) if more are available
        if (position == scenes.size() - 1) {
            if (null != listener) {
                // The listener must be a DigitalListPresenterHolder here, since it is cast to
                // reach the fragment that owns the paging state.
                GreenSceneFragment fragment = ((DigitalListPresenterHolder) listener).fragment;
                if (fragment.hasMore) {
                    // The page number comes from the last position: with 20 scenes loaded the last
                    // position is 19, so 19 / 20 + 1 gives page 1; with 40 scenes it is 39, giving
                    // page 2.
                    fragment.pageIndex = position / 20 + 1;
                    fragment.requestScenes();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GreenSceneViewHolder(inflater.inflate(R.layout.item_select_store_green_scene, parent, false));
    }

    public static class GreenSceneViewHolder extends RecyclerView.ViewHolder {
        public View layoutBg;
        public ImageView bgImage;
        public ImageView videoLabel;

        public GreenSceneViewHolder(View v) {
            super(v);
            layoutBg = v.findViewById(R.id.layout_bg);
            bgImage = v.findViewById(R.id.img_bg);
            videoLabel = v.findViewById(R.id.img_video_label);
        }
    }

    public interface SelectionListener {
    }
}
