/*
 * Relays the dialog's callbacks onto a TestChangeDigitalActivity, storing the chosen DigitalBean
 * and scene there and broadcasting CHANGE_DIGITAL notifies after changes.
 */
package app.test.ui

import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.notify.NotifyEnum
import ai.cyvato.si_script.ui.activity.test.TestChangeDigitalActivity
import app.dialog.ChangeDigitalDialogFragment

class TestDigitalListener(val activity: TestChangeDigitalActivity) : ChangeDigitalDialogFragment.ChangeDigitalListener {
    override fun onItemChanged(digitalBean: DigitalBean?, sceneId: Int) {
        digitalBean ?: return
        activity.digitalBean = digitalBean
        // Select the first scene with the given id
        for (scene in digitalBean.sceneList) {
            // If no scene matches sceneId, digitalSceneBean keeps its earlier value while
            // digitalBean is still replaced.
            if (scene.id == sceneId) {
                activity.digitalSceneBean = scene
                break
            }
        }
        SiScript.refreshNotifies(NotifyEnum.CHANGE_DIGITAL)
    }

    /**
     * Gives -1 when the activity has no bean yet.
     */
    override fun getSelectedIndex() = activity.digitalBean?.id ?: -1

    override fun onItemClick(digitalBean: DigitalBean?) {
        digitalBean ?: return
        // Only rebinds the dialog, leaving activity state unchanged with no notify; skipped if the
        // fragment or dialog is null.
        activity.mChangeDigitalDialogFragment?.changeDigitalDialog?.bindDigitalBean(digitalBean)
    }

    override fun onItemRemoved(bean: DigitalBean?) {
        // Unlike onItemChanged, a null bean is stored here, clearing the selection.
        activity.digitalBean = bean
        SiScript.refreshNotifies(NotifyEnum.CHANGE_DIGITAL)
    }

    override fun getHint() = ""

    /**
     * Reports the selected scene's id, or -1 when none is set.
     */
    override fun getMaxCount() = activity.digitalSceneBean?.id ?: -1
}
