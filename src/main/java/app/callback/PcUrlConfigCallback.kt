/*
 * Receives the base config requested by DigitalVideoManager.requestPcUrl and passes its PC URL on
 * to be copied.
 */
package app.callback

import ai.cyvato.si_script.bean.main.BaseConfigBean

class PcUrlConfigCallback(manager: DigitalVideoManager) : CommonConfigManager.BaseConfigCallback {

    override fun onConfigLoaded(baseConfigBean: BaseConfigBean?) {
        if (baseConfigBean != null) {
            val pcUrl = baseConfigBean.pcUrl
            if (pcUrl != null) {
                val configValue = pcUrl.configValue
                if (configValue != null) {
                    // This runs only when the config, its pcUrl entry and that entry's value are
                    // all non-null; a null at any level means no copy and no toast.
                    this.manager.handler.post(CopyPcUrlRunnable(configValue, this))
                }
            }
        }
    }

    val manager: DigitalVideoManager = manager
}
