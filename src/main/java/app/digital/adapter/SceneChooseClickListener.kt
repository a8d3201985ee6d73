/*
 * Handles clicks on a scene row's choose button: once the click passes TouchUtil.isFastClick, it
 * reports a cleared selection to the adapter's listener.
 */
package app.digital.adapter

import android.view.View
import app.login.util.TouchUtil

class SceneChooseClickListener(private val adapter: SceneAdapter, holder: SceneAdapter.SceneViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (TouchUtil.isFastClick()) {
            adapter.listener?.onSceneSelected(null, -1)
        }
    }
}
