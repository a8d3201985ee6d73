/*
 * Checks whether a newer app version is configured, then either shows the upgrade dialog or lets
 * the main activity continue loading. The response data is parsed into a BaseConfigBean. Its
 * android entry gives the configured version in configValue and the upgrade details in extValue.
 * The comparison runs in a runnable on MainPageUtil's handler. Every outcome that does not reach
 * showUpgradeDialog, including error responses, failures and exceptions, ends in beginLoad on the
 * MainGuideCallback's activity when a callback is set.
 */
package app.callback

import ai.cyvato.si_script.bean.main.BaseConfigBean
import ai.cyvato.si_script.bean.main.BaseConfigItemBean
import ai.cyvato.si_script.bean.main.UpgradeAppBean
import ai.cyvato.si_script.manager.MainPageUtil
import android.util.Log
import app.main.listener.MainGuideCallback
import app.media.MediaUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.util.TypeUtils
import java.util.Locale
import app.callback.HttpClient as ApiClient

class UpgradeCheckRequest(pageUtil: MainPageUtil) : ApiClient.JsonCallback() {

    override fun onAuthError(json: JSONObject?) {
        MainPageUtil.getHandler(pageUtil).post(object : Runnable {
            override fun run() {
                val callback = pageUtil.callback
                if (callback != null) {
                    (callback as MainGuideCallback).activity.beginLoad()
                }
            }
        })
    }

    override fun onFailure(str: String?) {
        MainPageUtil.getHandler(pageUtil).post(object : Runnable {
            override fun run() {
                val callback = pageUtil.callback
                if (callback != null) {
                    (callback as MainGuideCallback).activity.beginLoad()
                }
            }
        })
    }

    override fun onSuccess(json: JSONObject) {
        try {
            val valueOf: Int? = TypeUtils.castToInt(json.get("code"))
            json.getString("msg")
            // A missing or nonzero code, or missing data, is handled by UpgradeCheckRunnable kind
            // 1.
            if (valueOf == null || valueOf.toInt() != 0 || json.getString("data") == null) {
                val handler = MainPageUtil.getHandler(pageUtil)
                handler.post(UpgradeCheckRunnable(1, this))
            } else {
                val parseObject = JSON.parseObject(
                    json.getString("data"),
                    BaseConfigBean::class.java
                )
                // A null bean, or a bean without an android entry, goes to kind 0.
                if (parseObject != null && parseObject.android != null) {
                    MainPageUtil.getHandler(pageUtil).post(object : Runnable {
                        override fun run() {
                            val mainPageUtil = pageUtil
                            val android: BaseConfigItemBean = parseObject.android
                            try {
                                val installedVersion: String = mainPageUtil.context.packageManager.getPackageInfo(
                                    mainPageUtil.context.packageName,
                                    0
                                ).versionName
                                // Both versions are lowercased, stripped of every "v" and split on
                                // dots, so "V1.10.2" becomes ["1", "10", "2"]. Each part must
                                // parse as an integer; a part such as "2-beta" throws
                                // NumberFormatException, and the catch below then lets loading
                                // continue.
                                val split = installedVersion.lowercase(Locale.getDefault()).replace("v", "").split(".")
                                val configParts = android.configValue.lowercase(Locale.getDefault()).replace("v", "").split(".")
                                // The common prefix is compared first. For example, installed "1.2"
                                // and configured "1.2.1" give min = 1; both parts match, so the
                                // extra nonzero configured part reports an upgrade.
                                val min = Math.min(
                                    split.size - 1,
                                    configParts.size - 1
                                )
                                // 1 when the configured version is newer than the installed one
                                var newer = 0
                                if (min >= 0) {
                                    var index = 0
                                    while (true) {
                                        // The first differing part decides. With installed "1.2.9"
                                        // and configured "1.2.10", index 2 compares 10 > 9, so newer
                                        // becomes 1. A numeric compare is used because a string
                                        // compare would rank "10" below "9".
                                        if (configParts[index].toInt() > split[index].toInt()) {
                                            newer = 1
                                            break
                                        }
                                        if (configParts[index].toInt() < split[index].toInt()) {
                                            break
                                        }
                                        // If every shared part is equal, any extra configured
                                        // parts decide. Equal versions "1.2" and "1.2" leave
                                        // nothing extra, so newer stays 0. Installed "1.2.1"
                                        // against configured "1.2" also stays 0, because extra
                                        // installed parts are never read.
                                        if (index == min) {
                                            if (configParts.drop(min + 1).any { it.toInt() > 0 }) {
                                                newer = 1
                                            }
                                            break
                                        }
                                        index++
                                    }
                                }
                                // The details are parsed before newer is tested, so a malformed
                                // extValue sends even the no-upgrade case into the catch, which
                                // calls beginLoad.
                                val upgradeApp = JSON.parseObject(android.extValue, UpgradeAppBean::class.java)
                                if (newer != 0) {
                                    val forceUpdate = upgradeApp.forceUpdate
                                    // Only a non-forced upgrade can be skipped: when the stored
                                    // show_upgrade_dialog value equals the configured version,
                                    // normalized as above, loading continues instead. For example,
                                    // configured "V2.0" and stored "2.0" skip the dialog, while
                                    // forceUpdate 1 always shows it.
                                    if (forceUpdate == null || 1 != forceUpdate) {
                                        val shownVersion = MediaUtil.getStringPref("show_upgrade_dialog")
                                        if (shownVersion.equals(
                                                android.configValue.lowercase(Locale.getDefault()).replace("v", "")
                                            )
                                        ) {
                                            Log.d(mainPageUtil.logTag, "显示过升级弹框")
                                            val callback = mainPageUtil.callback
                                            if (callback != null) {
                                                (callback as MainGuideCallback).activity.beginLoad()
                                            }
                                            // Returning here keeps the dialog below from being
                                            // shown after loading has started.
                                            return
                                        }
                                    }
                                    // showUpgradeDialog receives both the config entry and the
                                    // parsed details; beginLoad is not called on this path.
                                    mainPageUtil.showUpgradeDialog(android, upgradeApp)
                                } else {
                                    Log.d(mainPageUtil.logTag, "无升级")
                                    val callback = mainPageUtil.callback
                                    if (callback != null) {
                                        (callback as MainGuideCallback).activity.beginLoad()
                                    }
                                }
                            } catch (e2: Exception) {
                                val callback = mainPageUtil.callback
                                if (callback != null) {
                                    (callback as MainGuideCallback).activity.beginLoad()
                                }
                            }
                        }
                    })
                } else {
                    val handler = MainPageUtil.getHandler(pageUtil)
                    handler.post(UpgradeCheckRunnable(0, this))
                }
            }
        } catch (e: Exception) {
            // A JSON error while parsing the response goes to kind 2.
            e.printStackTrace()
            val handler = MainPageUtil.getHandler(pageUtil)
            handler.post(UpgradeCheckRunnable(2, this))
        }
    }

    override fun onUpdateRequired(json: JSONObject?) {
        MainPageUtil.getHandler(pageUtil).post(object : Runnable {
            override fun run() {
                val callback = pageUtil.callback
                if (callback != null) {
                    (callback as MainGuideCallback).activity.beginLoad()
                }
            }
        })
    }

    val pageUtil: MainPageUtil = pageUtil
}
