/*
 * Bound to a scene's play button, this reports the tap to the adapter's SceneListener with
 * fromStartButton set to true. It does so only when a listener is set and TouchUtil.isFastClick()
 * returns true.
 */
package app.digital.store;

import ai.cyvato.si_script.bean.pririro.TorreVioStoreScene;

import android.view.View;

import app.login.util.TouchUtil;

public final class SceneClickListener implements View.OnClickListener {

	public final TorreVioSceneAdapter adapter;
	public final int position;
	public final TorreVioStoreScene scene;

	public SceneClickListener(TorreVioSceneAdapter torreVioSceneAdapter, int position,
							  TorreVioStoreScene scene) {
		this.adapter = torreVioSceneAdapter;
		this.position = position;
		this.scene = scene;
	}

	public void onClick(View view) {
		if (adapter.listener != null && TouchUtil.isFastClick()) {
			adapter.listener.onClickScene(position, scene, true);
		}
	}
}
