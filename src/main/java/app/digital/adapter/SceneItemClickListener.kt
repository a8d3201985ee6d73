/*
 * Handles clicks on a whole scene row and toggles selection through the adapter's listener.
 * Clicking the already checked scene of the currently selected bean reports a clear (null, -1).
 * Any other click that passes the fast-click check reports selectedBean with this scene's id.
 */
package app.digital.adapter

import ai.cyvato.si_script.bean.digital.bean.DigitalSceneBean
import android.view.View
import app.login.util.TouchUtil

class SceneItemClickListener(
    private val scene: DigitalSceneBean,
    private val adapter: SceneAdapter,
    holder: SceneAdapter.SceneViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (TouchUtil.isFastClick()) {
            // Both conditions must hold. Example: selectedBean id 7, getSelectedBeanId 7 and this
            // scene checked gives a clear; with getSelectedBeanId 8 it gives
            // onSceneSelected(selectedBean, scene.id).
            if (adapter.selectedBean?.id == adapter.listener?.getSelectedBeanId() && adapter.isSceneChecked(scene.id, scene.sceneCode, scene.baseCode)) {
                adapter.listener?.onSceneSelected(null, -1)
            } else {
                adapter.listener?.onSceneSelected(adapter.selectedBean, scene.id)
            }
        }
    }

}
