/*
 * Bridges the digital video manager to the make activity. Permission requests are passed on with
 * the enum's request code, and an uploaded audio URL is sent through the activity.
 */
package app.videomodel.listener

import ai.cyvato.si_script.manager.MakeDigitalVideoManager
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity

class PermissionRequestCallback(private val activity: VideoModelMakeActivity) : MakeDigitalVideoManager.Callback() {
    override fun onPermissionRequest(permissionEnum: MakeDigitalVideoManager.AskPermissionEnum, permissions: Array<String>) {
        super.onPermissionRequest(permissionEnum, permissions)
        activity.requestPermission(permissions, permissionEnum.code)
    }

    override fun onAudioUploaded(url: String) {
        activity.sendAudio(url)
    }
}
