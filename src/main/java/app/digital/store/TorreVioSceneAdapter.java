/*
 * Lists store scenes as cards, each with a name and a preview image that Glide loads from
 * exampleUrl. Each card wires two tap targets to the same SceneListener: the play button through
 * SceneClickListener and the control layout through ScenePlayListener. The two differ only in the
 * fromStartButton flag they pass.
 */
package app.digital.store;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.pririro.TorreVioStoreScene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class TorreVioSceneAdapter extends RecyclerView.Adapter {
	public final List<TorreVioStoreScene> scenes;
	public final Context context;
	public final LayoutInflater inflater;
	public SceneListener listener;
	/**
	 * Built once in the constructor to keep Glide's memory cache on and cache all image data on
	 * disk, so previews can be served from cache when rows are rebound.
	 */
	public RequestOptions options;

	public TorreVioSceneAdapter(Context context, List<TorreVioStoreScene> scenes, SceneListener listener) {
		this.context = context;
		this.scenes = scenes;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
		(this.options = new RequestOptions())
				.skipMemoryCache(false)
				.diskCacheStrategy(DiskCacheStrategy.ALL);
	}

	@Override
	public int getItemCount() {
		return scenes == null ? 0 : scenes.size();
	}

	@SuppressLint("NotifyDataSetChanged")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
								 @SuppressLint("RecyclerView") int position) {
		TorreVioSceneViewHolder sceneHolder = (TorreVioSceneViewHolder) holder;
		TorreVioStoreScene scene = scenes.get(position);

		sceneHolder.sceneName.setText(scene.sceneName);
		RequestManager requestManager = Glide.with(SiScript.instance);
		// These options are set as the request manager's defaults on every bind before loading, so
		// the load below uses them.
		requestManager.setDefaultRequestOptions(options);
		requestManager.load(scene.exampleUrl)
				.into(sceneHolder.videoView);
		// Listeners are rebuilt on each bind so the position and scene they carry match the item
		// now shown in this recycled holder.
		sceneHolder.playButton.setOnClickListener(new SceneClickListener(this, position, scene));
		sceneHolder.controlLayout.setOnClickListener(new ScenePlayListener(this, position, scene));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TorreVioSceneViewHolder(inflater.inflate(R.layout.item_digital_man_store_scene, parent, false));
	}

	public static class TorreVioSceneViewHolder extends RecyclerView.ViewHolder {
		public View controlLayout;
		public ImageView videoView;
		public ImageView playButton;
		public TextView sceneName;

		public TorreVioSceneViewHolder(View v) {
			super(v);
			v.findViewById(R.id.layout_main);
			videoView = v.findViewById(R.id.iv_video);
			playButton = v.findViewById(R.id.iv_start);
			sceneName = v.findViewById(R.id.tv_scene_name);
			controlLayout = v.findViewById(R.id.layout_control);
		}
	}

	public interface SceneListener {

		/**
		 * fromStartButton is true for taps on the play button and false for taps on the control
		 * layout.
		 */
		void onClickScene(int position, TorreVioStoreScene storeScene, boolean fromStartButton);
	}
}
