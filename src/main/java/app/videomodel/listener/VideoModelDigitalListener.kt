/*
 * Handles the digital-human picker dialog for the video template screen through the activity's
 * selected digital id and name. A scene change or a removal updates that state, sends JSON built
 * by the activity to the video model proxy, and then refreshes CHANGE_DIGITAL notifications. A
 * plain click only binds the item into the dialog.
 */
package app.videomodel.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.digital.bean.DigitalSceneBean
import ai.cyvato.si_script.bean.notify.NotifyEnum
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity
import app.dialog.ChangeDigitalDialogFragment
import app.media.MediaUtil as CommonUtil

/**
 * 视频模板制作 - 切换数字人回调监听器
 */
class VideoModelDigitalListener(
    private val activity: VideoModelMakeActivity,
    list: ArrayList<*>
) : ChangeDigitalDialogFragment.ChangeDigitalListener {

    override fun getHint(): String {
        return activity.selectedDigitalName ?: ""
    }

    override fun getSelectedIndex(): Int {
        // Returns the selected digital's id rather than a list position, or -1 when no id is set.
        return activity.selectedDigitalId ?: -1
    }

    override fun getMaxCount(): Int = -1

    override fun onItemChanged(digitalBean: DigitalBean?, sceneId: Int) {
        digitalBean ?: return
        // The id is stored even when no scene matches sceneId, for example sceneId 7 with scenes 1
        // and 2; the name then keeps its old value and a null scene is sent.
        activity.selectedDigitalId = digitalBean.id
        var sceneNew: DigitalSceneBean? = null
        for (scene in digitalBean.sceneList) {
            if (scene.id == sceneId) {
                activity.selectedDigitalName = scene.sceneCode
                sceneNew = scene
                break
            }
        }
        activity.videoModelProxy?.responseSelectDigital(activity.buildDigitalJson(digitalBean, sceneNew))
        SiScript.refreshNotifies(NotifyEnum.CHANGE_DIGITAL)
    }

    override fun onItemRemoved(digitalBean: DigitalBean?) {
        // A non-null item with no scenes is rejected with a toast and the selection stays as it
        // is. A null item falls through, clears both id and name, and sends JSON built from null.
        if (digitalBean != null && (digitalBean.sceneList == null || digitalBean.sceneList.size == 0)) {
            CommonUtil.showToast(activity.getString(R.string.tv_change_digital_scene_empty))
            return
        }
        activity.selectedDigitalId = digitalBean?.id
        activity.selectedDigitalName = when {
            digitalBean?.sceneList?.isNotEmpty() == true -> {
                digitalBean?.sceneList?.get(0)?.sceneCode ?: digitalBean?.sceneList?.get(0)?.baseCode
            }
            else -> null
        }
        activity.videoModelProxy?.responseSelectDigital(activity.buildDigitalJson(digitalBean, null))
        SiScript.refreshNotifies(NotifyEnum.CHANGE_DIGITAL)
    }

    override fun onItemClick(digitalBean: DigitalBean?) {
        digitalBean ?: return
        // Binds the item into the dialog only; the selection state and notifications are left
        // untouched.
        activity.changeDigitalDialog?.changeDigitalDialog?.bindDigitalBean(digitalBean)
    }
}
