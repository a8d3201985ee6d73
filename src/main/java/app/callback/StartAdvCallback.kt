/*
 * Keeps a start-up ad file in step with the ad config in a server reply. When appStart's extValue
 * holds an ad, work moves to MainPageUtil's handler. There the saved "start_adv_path" record is
 * kept if its src is unchanged and its file exists; otherwise src is downloaded through SiScript's
 * batch download with StartAdvPathSaver. An empty extValue clears the record and deletes its file.
 * A reply with a non-zero code or no data changes nothing.
 */
package app.callback

import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.main.BaseConfigBean
import ai.cyvato.si_script.bean.main.StartAdvBean
import ai.cyvato.si_script.manager.MainPageUtil
import android.net.Uri
import android.text.TextUtils
import app.media.MediaUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.util.TypeUtils
import java.io.File
import app.callback.HttpClient as ApiClient

class StartAdvCallback(private val util: MainPageUtil) : ApiClient.JsonCallback() {
    override fun onSuccess(rst: JSONObject) {
        try {
            val code = TypeUtils.castToInt(rst["code"])

            // Both code 0 and a data string are required; otherwise neither the saved record nor
            // the file is touched.
            if (code != null && code == 0 && rst.getString("data") != null) {
                //服务器返回配置参数成功
                val baseConfig = JSON.parseObject(rst.getString("data"), BaseConfigBean::class.java)
                //广告配置
                val appStartConfig = baseConfig!!.appStart
                // Stays null when the config has no appStart, which sends control to the removal
                // branch below.
                var appStart: String? = null
                if (null != appStartConfig) {
                    appStart = appStartConfig.extValue
                }
                if (!TextUtils.isEmpty(appStart)) {
                    val bean = JSON.parseObject(appStart, StartAdvBean::class.java)
                    // If the handler is null, nothing is posted: there is no comparison and no
                    // download.
                    val handler = MainPageUtil.getHandler(util)
                    handler?.post {
                        //保存在文件中，先检测是否必须下载
                        try {
                            val existBean =
                                MediaUtil.getStringPref("start_adv_path")
                            // An empty preference means no ad was saved yet, so control falls
                            // through to the download.
                            if (existBean.isNotEmpty()) {
                                //保存过，对比两个地址
                                val advBean = JSON.parseObject(existBean, StartAdvBean::class.java)
                                //网络地址没有变化，且文件是存在的
                                if (advBean.src != null && advBean.src == bean.src) {
                                    // The file must still exist. A matching src whose file was
                                    // deleted gets downloaded again.
                                    if (File(advBean.mPath).exists()) {
                                        //没有变化就不用改变path属性
                                        bean.mPath = advBean.mPath
                                        //更新保存的数据
                                        MediaUtil.putStringPref(
                                            "start_adv_path",
                                            JSON.toJSONString(bean)
                                        )
                                        // Leaves only the posted block, which skips the download
                                        // below.
                                        return@post
                                    }
                                }
                            }
                        } catch (ignore: Exception) {
                        }
                        // Reached when nothing was saved, src changed, the file is gone, or
                        // reading the saved record threw.
                        val advUrl = bean.src
                        if (null != advUrl) {
                            //下载对应的图片
                            val name = Uri.parse(advUrl).lastPathSegment ?: ""
                            // A last segment "banner.png" gives ".png". A segment with no dot
                            // gives no suffix, and a null segment becomes "".
                            val suffix =
                                if (name.contains(".")) name.substring(name.lastIndexOf(".")) else ""
                            //图片的保存路径
                            val folder =
                                util.context.getExternalFilesDir("image")
                            // Every ad is stored as "adv" plus its suffix in the same folder, so a
                            // new download with the same suffix targets the old file's path.
                            val filePath =
                                folder?.absolutePath + File.separator + "adv" + suffix
                            val downloadParam = BatchOssOptBean()
                            // Downloads without a progress dialog.
                            downloadParam.mShowDialog = false
                            downloadParam.mDownloadUrls = listOf(advUrl)
                            downloadParam.mLocalPaths = listOf(filePath)
                            // StartAdvPathSaver receives the path and bean; this block itself
                            // writes nothing to the preference before the download.
                            SiScript.instance.startBatchDownload(
                                util.context,
                                StartAdvPathSaver(filePath, util, bean),
                                downloadParam
                            )
                        }
                    }
                } else {
                    //直接移除当前存在的
                    val data = MediaUtil.getStringPref("start_adv_path")
                    // The old record is read first and then cleared. If parsing it throws below,
                    // the preference is already empty but the file stays on disk.
                    MediaUtil.putStringPref("start_adv_path", "")
                    if (data.isNotEmpty()) {
                        val advBean = JSON.parseObject(data, StartAdvBean::class.java)
                        val path = advBean.mPath
                        if (null != path) {
                            val file = File(path)
                            if (file.exists()) {
                                file.delete()
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            // Parse errors in the config or ad JSON are only printed, leaving any saved ad as it
            // was.
            e.printStackTrace()
        }
    }

    override fun onAuthError(rst: JSONObject?) {}

    override fun onUpdateRequired(rst: JSONObject?) {}
}
