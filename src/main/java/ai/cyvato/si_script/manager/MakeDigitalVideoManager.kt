/*
 * Runs the steps for making a digital-human video: it saves typed text or an audio URL as a
 * script, opens the screens that supply source material, and uploads a local audio file. Each save
 * builds a ScriptHelper.Script and sends it through ScriptHelper. When the response code is 0, it
 * posts a toast and the new id to the Callback on the main looper. Each open method packs a bean
 * carrying returnActivity, and sometimes a return tag, into an Intent. uploadAudio passes a
 * BatchOssOptBean to the batch uploader and reports the uploaded URL through the Callback.
 */
package ai.cyvato.si_script.manager

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.common.NetworkMedia
import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.bean.common.RecordScriptBean
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.video.ChooseVideoBean
import ai.cyvato.si_script.bean.video.ChooseVideoEnum
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum
import ai.cyvato.si_script.ui.activity.common.ExtractFromLinkDialogActivity
import ai.cyvato.si_script.ui.activity.common.RecordAudioDialogActivity
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity
import ai.cyvato.si_script.ui.activity.script.SelectScriptActivity
import ai.cyvato.si_script.ui.activity.trans2script.ChooseVideoActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

import app.batch.progress.BatchProgressListener
import app.callback.HttpClient as ApiClient
import app.dialog.LoadingDialog
import app.media.MediaUtil
import app.ui.dialog.ActionListDialog

import com.alibaba.fastjson.JSONObject

import java.io.File
import java.util.ArrayList

/**
 * description: 制作数字人视频功能的相关逻辑
 */
class MakeDigitalVideoManager<T : Activity> (private val context: Context, mainLooper: Looper, private val returnActivity: Class<T>, private val callback: Callback?){
    /**
     * Built on first use and bound to the main looper, so network callbacks that post through it
     * show toasts and call the Callback on the UI thread.
     */
    val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Each of these four tags is set as mReturnTag on the bean for one flow, so the return screen
     * can tell which flow produced the result.
     */
    private val recordOnlineTag = "TAG_RECORD_ONLINE"
    private val extractFromLinkTag = "TAG_EXTRACT_FROM_LINK"
    private val extractFromVideoTag = "TAG_EXTRACT_FROM_VIDEO"
    private val useScriptRecordAudioTag = "TAG_USE_SCRIPT_RECORD_AUDIO"
    val loadingDialog : LoadingDialog by lazy { LoadingDialog(context) }
    var actionDialog : ActionListDialog? = null
    var confirmDialog : ActionListDialog? = null

    /**
     * 需要权限的几种操作类型
     */
    enum class AskPermissionEnum(val code: Int)  {
        /**
         * Each code equals the constant's ordinal, from 0 to 4. The enum is the type passed to
         * Callback.onPermissionRequest.
         */
        GET_CONTENT_BY_LINK(0), GET_CONTENT_BY_VIDEO(1), RECORD_ONLINE(2), RECORD_BY_AUDIO_FILE(3), CHOOSE_PIC(4)
    }

    /**
     * Every method has a default body, so a subclass overrides only what it needs. A callback used
     * with uploadAudio must override onAudioUploaded, because the default body throws.
     */
    open class Callback {
        // 保存成功之后的回调方法
        open fun onSaved(id: Int) {}
        // 当需要传递操作统一处理
        open fun onPermissionRequest(permissionEnum: AskPermissionEnum, permissions: Array<String>) {}
        // 选择音频，并上传完音频之后的回调
        open fun onAudioUploaded(url: String) {throw NullPointerException()}
    }

    /**
     * 使用输入的文本作为上传素材来保存
     */
    fun saveTextScript(content: String) {
        val script = ScriptHelper.Script()
        // The title is at most the first five characters. "Hello world" gives "Hello", "Hi" stays
        // "Hi", and an empty input gives an empty title.
        script.title = content.substring(0, 5.coerceAtMost(content.length))
        script.content = content
        // An id of 0 and type 0 are sent with every new script from this class, in both save
        // methods.
        script.id = 0L
        script.type = 0
        ScriptHelper.getInstance().saveScript(script, false, object: ApiClient.JsonCallback(){
            override fun onSuccess(jsonObject: JSONObject?) {
                jsonObject?.let {
                    val code = it.getInteger("code")
                    // Only a present code equal to 0 counts as success. Any other code, or a null
                    // body, gives no toast and no callback.
                    if (code != null && code == 0){
                        handler.post{
                            MediaUtil.showToast(context.getString(R.string.si_save_success))
                            // The saved id is read from the response's "data" field inside the
                            // posted block, then handed to onSaved.
                            callback?.let { cb->
                                val id = it.getInteger("data")
                                cb.onSaved(id)
                            }
                        }

                    }
                }
            }

            override fun onAuthError(jsonObject: JSONObject?) {

            }

            override fun onUpdateRequired(jsonObject: JSONObject?) {

            }
        })
    }

    /**
     * 使用导入的语音作为上传素材来保存
     */
    fun saveSoundScript(url: String) {
        val script = ScriptHelper.Script()
        script.title = context.getString(R.string.tv_sound_script_edit_title)

        script.soundUrl = url
        script.supportSound = "Y"
        // The player is created only to read the audio length. The catch block releases it if
        // setDataSource or prepare fails, so the native player is not left open.
        var mediaPlayer: MediaPlayer? = null
        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(url)
            // prepare() runs synchronously, so for a remote URL this call blocks the calling
            // thread until the source is ready.
            mediaPlayer.prepare()
            // The duration comes in milliseconds and is stored in seconds, so 12500 ms becomes
            // 12.5.
            val duration = mediaPlayer.duration.toDouble() / 1000
            mediaPlayer.release()
            script.soundDuration = duration
        } catch (e: Exception) {
            // 无法读取时长时不设置
            mediaPlayer?.release()
        }

        val scriptHelper = ScriptHelper.getInstance()
        script.id = 0L
        script.type = 0
        // This takes the same success path as saveTextScript: code 0 triggers a toast on the main
        // looper and onSaved with the "data" id.
        scriptHelper.saveScript(script, false, object: ApiClient.JsonCallback() {

            override fun onSuccess(jsonObject: JSONObject?) {
                jsonObject?.let {
                    val code = it.getInteger("code")
                    if (code != null && code == 0){
                        handler.post{
                            MediaUtil.showToast(context.getString(R.string.si_save_success))
                            callback?.let { cb->
                                val id = it.getInteger("data")
                                cb.onSaved(id)
                            }
                        }
                    }
                }
            }

            override fun onAuthError(jsonObject: JSONObject?) {

            }

            override fun onUpdateRequired(jsonObject: JSONObject?) {

            }
        })
    }

    // 选择语音（现有的语音）
    fun openChooseAudio() {
        val intent = Intent(context, ChooseAudioActivity::class.java)
        val bean = RecordScriptBean()
        bean.digital = DigitalBean()
        bean.mReturnActivity = returnActivity
        // This bean carries only an empty DigitalBean and the return activity, with no return tag.
        intent.putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", bean)
        context.startActivity(intent)
    }

    // 跳转到选择文章页面（用来做录音或者使用文章上传）
    fun openSelectScript(supportAudioScript: Boolean?, mRecordAudio: Boolean) {
        val intent = Intent(context, SelectScriptActivity::class.java)
        val bean = RecordScriptBean()
        bean.mReturnActivity = returnActivity
        // The height handed to the script picker comes from the dp400 dimension resource,
        // converted to pixels.
        bean.mHeight = context.resources.getDimensionPixelSize(R.dimen.dp400)
        val digitalBean = DigitalBean()
        digitalBean.id = 1
        bean.digital = digitalBean
        bean.script = ScriptHelper.Script()
        bean.supportAudioScript = supportAudioScript
        // 使用文章作为源文件回调辨别类标识
        bean.mReturnTag = useScriptRecordAudioTag
        // The audio return activity is set only when recording is requested. Otherwise the bean
        // keeps whatever default that field has.
        if(mRecordAudio){
            bean.mAudioReturnActivity = returnActivity
        }

        bean.mRecordAudio = mRecordAudio
        intent.putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", bean)
        context.startActivity(intent)
    }

    // 在线录制
    fun openRecordAudio() {
        val intent = Intent(context, RecordAudioDialogActivity::class.java)
        val bean = ActivityBean()
        // The cast is unchecked but holds, because T is bounded by Activity and Class generics are
        // erased at runtime.
        bean.mReturnActivity = returnActivity as Class<Activity>
        bean.mReturnTag = recordOnlineTag
        intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", bean)
        context.startActivity(intent)
    }

    // 链接提取文章
    fun openExtractFromLink() {
        val intent = Intent(context, ExtractFromLinkDialogActivity::class.java)
        val bean = ActivityBean()
        bean.mReturnActivity = returnActivity as Class<Activity>
        bean.mReturnTag = extractFromLinkTag
        intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", bean)
        context.startActivity(intent)
    }

    // 视频提取文章
    fun openChooseVideo() {
        val intent = Intent(context, ChooseVideoActivity::class.java)
        val bean = ChooseVideoBean()
        bean.mReturnActivity = returnActivity as Class<Activity>
        bean.type = ChooseVideoEnum.MAKE_DIGITAL_VIDEO
        bean.mReturnTag = extractFromVideoTag
        intent.putExtra("INTENT_CHOOSE_VIDEO_BEAN", bean)
        context.startActivity(intent)
    }

    /**
     * 上传音频到 OSS
     */
    fun uploadAudio(path: String) {
        val bean = BatchOssOptBean()
        // 中间显示的 dialog
        bean.mShowDialog = true
        bean.mCenterTitle = context.getString(R.string.tv_uploading)
        bean.mCenterContent = context.getString(R.string.tip_upload)
        // 上传错误时的提示（对话框显示）
        bean.mErrorTitle = context.getString(R.string.tv_recording_back_title)
        bean.mErrorContent = context.getString(R.string.tv_upload_fail)
        bean.mErrorBtnStr = context.getString(R.string.tv_i_see)
        bean.mNetworkMedia = ArrayList()
        val file = File(path)
        // The upload entry is built from the current user's id and the local path.
        val fileBean: NetworkMedia = NetworkMedia.buildUploadAudioAutoSuffix(MediaUtil.getUserInfo().userId, path)
        bean.mNetworkMedia.add(fileBean)
        // The total size adds this one file's length. java.io.File.length returns 0 for a missing
        // file, so the total can stay at 0.
        bean.mTotalSize += file.length()
        // The OSS key and secret are read from MediaUtil at call time and travel with the bean to
        // the uploader.
        bean.mOssKey = MediaUtil.ossKey
        bean.mOssSecret = MediaUtil.ossSecret
        // 在系统通知栏提示的文字
        bean.mNotifyTitle = context.getString(R.string.tv_upload_audio)
        bean.mNotifyContent = ""
        SiScript.instance.startBatchUpload(context, object : BatchProgressListener {
            override fun onProgress(type: BatchNetworkProgressEnum, task: NetworkTask?) {
                // 有文件上传完成时回调地址
                if (type.ordinal == 2) {
                    callback?.let {
                        // A null task or media info gives an empty URL rather than skipping the
                        // callback, so onAudioUploaded may receive "".
                        val url = task?.mediaInfo?.url ?: ""
                        it.onAudioUploaded(url)
                    }
                }
            }
        }, bean)
    }
}
