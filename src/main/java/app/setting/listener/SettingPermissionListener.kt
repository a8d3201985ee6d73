/*
 * Forwards a settings item click as a permission request. The item's permissions are used, and its
 * type serves as the request code; the extra objects argument is ignored.
 */
package app.setting.listener

import ai.cyvato.si_script.bean.setting.SettingEnum
import ai.cyvato.si_script.ui.activity.setting.AboutOurActivity
import app.setting.adapter.SettingAdapter

class SettingPermissionListener(val activity: AboutOurActivity): SettingAdapter.OnItemClickListener {
    override fun onItemClick(bean: SettingEnum, objects: Array<Any?>?) {
        val permissions = bean.permissions
        activity.requestPermission(permissions, bean.type)
    }
}
