package app.videomodel.listener

import ai.cyvato.si_script.manager.MakeDigitalVideoManager
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity

class PermissionRequestCallback(private val activity: VideoModelMakeActivity) : MakeDigitalVideoManager.MakeCallback() {
    override fun onRequestPermission(permissionEnum: MakeDigitalVideoManager.AskPermissionEnum, permissions: Array<String?>) {
        super.onRequestPermission(permissionEnum, permissions)
        // Uses the enum's request code so the permission result can be matched to this request.
        activity.requestPermission(permissions, permissionEnum.requestCode)
    }

    override fun onUrlReady(url: String) {
        activity.sendAudio(url)
    }
}
