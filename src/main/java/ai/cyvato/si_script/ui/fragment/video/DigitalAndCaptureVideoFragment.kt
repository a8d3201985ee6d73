/*
 * Shows one list that merges videos made on the server with videos saved on the device, newest
 * first, and handles downloading, sharing and cancelling them. The first onResume does the
 * one-time setup: it wires the adapter, the pull-to-refresh listener, a polling thread and two
 * notify callbacks, then calls requestList. requestList draws the list from cached JSON first,
 * then posts a network request; the response is written to the cache on backHandler and passed to
 * refreshUi. refreshUi builds the beans, sorts them with DateDescComparator and hands them to the
 * adapter on the UI thread through runOnUiIfAdded. For a download, videoUrl must be set before
 * onPermissionResult, which records localPath so that onNetworkMediaComplete can find the file.
 */
package ai.cyvato.si_script.ui.fragment.video

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.AutoSaveVideo
import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.bean.common.OssOptBean
import ai.cyvato.si_script.bean.common.PersonalVideoInfo
import ai.cyvato.si_script.bean.notify.NotifyBean
import ai.cyvato.si_script.bean.notify.NotifyEnum
import ai.cyvato.si_script.bean.share.ShareEnum
import ai.cyvato.si_script.bean.video.DigitalAndCaptureVideoBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.main.MainActivity
import ai.cyvato.si_script.ui.dialog.QuickShareVideoDialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.batch.progress.NetworkMediaListener
import app.callback.HttpClient as ApiClient
import app.callback.VideoShareHelper
import app.callback2.Callback
import app.carousel.BaseFragment
import app.digital.video.handlers.CancelTaskCallback
import app.digital.video.handlers.CreateVideoFragment
import app.digital.video.handlers.LambdaClickListener
import app.digital.video.handlers.VideoListRefreshListener
import app.digital.video.handlers.StatusPollHandler
import app.digital.video.handlers.VideoItemActionListener
import app.digital.video.handlers.VideoListCallback
import app.torrevio.ui.DigitalVideoAdapter
import app.dialog.LoadingDialog
import app.login.util.TimeUtils
import app.login.util.TouchUtil
import app.media.MediaUtil
import app.ui.beauty.MoreOptAdapter
import app.ui.dialog.ActionListDialog
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.RenameDialog
import com.alibaba.fastjson.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements NetworkMediaListener so it gets the progress, completion and error events of the
 * downloads it starts through SiScript.instance.downloadOss.
 */
class DigitalAndCaptureVideoFragment : BaseFragment(), NetworkMediaListener {
    override fun onNetworkMediaStart(task: NetworkTask?) {

    }

    /**
     * Copies the downloaded file at localPath into shared media as an mp4 under a time-based name.
     * The cache copy is deleted and the toast shown only when the insert returns a uri, so a
     * failed insert leaves the file in the cache. downloading is cleared in every case, even when
     * localPath is null.
     */
    override fun onNetworkMediaComplete(task: NetworkTask?) {
        SiScript.instance.dismissDialogs()
        localPath?.let {
            try {
                val localVideoFile = File(it)
                val inputStream = FileInputStream(localVideoFile)
                val fileName = TimeUtils.createFileName("Video_", ".mp4")
                val localUri = MediaUtil.insertMediaFromStream(mContext, fileName, inputStream, "video/mp4")
                if (localUri != null) {
                    localVideoFile.delete()
                    MediaUtil.showToast(getString(R.string.tv_download_complete_video_success))
                }
            } catch (e: FileNotFoundException) {
                // If the cached file is gone, only the stack trace is printed and no toast
                // appears.
                e.printStackTrace()
            }
        }
        downloading = false
    }

    /**
     * Clears downloading at once, then on the UI thread closes the progress dialogs and shows a
     * single-button error dialog that cannot be cancelled. One instance is created lazily and
     * reused for later errors.
     */
    override fun onNetworkMediaError(error: String?) {
        downloading = false
        runOnUiIfAdded(this@DigitalAndCaptureVideoFragment, Runnable {
            SiScript.instance.dismissDialogs()
            if (null == errorDialog) {
                errorDialog = ConfirmDialog(mContext, null, true)
            }
            // Dismissed before its text is reset, so the isShowing check below is false and the
            // dialog opens again with the new text.
            errorDialog?.dismiss()
            errorDialog?.let {
                it.title = getString(R.string.tv_download_oss_fail_title)
                it.setMessage(getString(R.string.tv_download_oss_fail_by_network))
                it.confirmText = getString(R.string.tv_i_see)
                it.singleButton = true
                it.setCancelable(false)
            }
            if (errorDialog != null && !errorDialog!!.isShowing) {
                errorDialog?.show()
            }
        })
    }

    /**
     * Progress is passed on to the shared progress UI on the main thread; a null task is ignored.
     */
    override fun onNetworkMediaProgress(task: NetworkTask?) {
        if (task != null) {
            runOnUiIfAdded(this@DigitalAndCaptureVideoFragment, Runnable {
                SiScript.instance.updateProgress(task.progress)
            })
        }
    }

    override fun onConfirm(task: NetworkTask?) {

    }

    /**
     * Request code 0 downloads videoUrl, 1 shares it with isWechat true and 2 with isWechat false.
     * Nothing happens when videoUrl is null.
     */
    override fun onPermissionResult(grantedAll: Boolean, requestCode: Int) {
        if (grantedAll) {
            if (requestCode == 0) {
                videoUrl?.let {
                    val fileName = it.substring(it.lastIndexOf("/"))
                    val destPath = mContext.cacheDir.absolutePath + fileName
                    // Stored before the download starts so that onNetworkMediaComplete knows which
                    // file to move.
                    localPath = destPath
                    SiScript.instance.downloadOss(this, OssOptBean(it, destPath, false, false))
                    downloading = true
                }
            } else if (1 == requestCode) { //分享
                videoUrl?.let {
                    showShareDialog(mContext, it, true)
                }
            } else if (2 == requestCode) {
                videoUrl?.let {
                    showShareDialog(mContext, it, false)
                }
            }
        } else {
            MediaUtil.showToast(getString(R.string.tv_mul_permission_deny))
        }
    }

    /**
     * The message the polling handler is first sent 5000 ms after setup.
     */
    val MSG_REFRESH = 1001

    var loadingDialog: ActionListDialog? = null
    var menuDialog: ActionListDialog? = null
    var notifyDialog: ConfirmDialog? = null
    var spareDialog: ConfirmDialog? = null
    private var errorDialog: ConfirmDialog? = null//下载失败提示
    var confirmDialog: ConfirmDialog? = null
    var progressDialog: RenameDialog? = null
    var tipDialog: RenameDialog? = null

    var videoUrl: String? = null
    /**
     * Set to true when a download starts and back to false on completion or error.
     */
    var downloading = false
    private var localPath: String? = null

    private var rootView: View? = null
    /**
     * Stays true until the first onResume has done its setup. onCreateView sets it again, so a new
     * view gets wired as well.
     */
    private var firstLoad = true

    private var cancelMenuDialog: ActionListDialog? = null //进度取消弹窗
    var cancelTipDialog: ConfirmDialog? = null //进度取消弹窗

    private var adapter: DigitalVideoAdapter? = null
    /**
     * The raw server entries from the last successful response. They are replaced under lock
     * because refreshUi can run off the UI thread.
     */
    val personalVideos = ArrayList<PersonalVideoInfo>()

    private var pendingRefresh = false // 标记是否有待处理的刷新请求
    private var shareDialog: QuickShareVideoDialog? = null

    companion object {
        private const val TYPE_DEFAULT = 0

        /**
         * Drops the action when the fragment is not attached, so requireActivity is never called
         * on a detached fragment. Network and background callbacks all reach the UI through here.
         */
        fun runOnUiIfAdded(fragment: DigitalAndCaptureVideoFragment, action: Runnable) {
            if (fragment.isAdded) {
                fragment.requireActivity().runOnUiThread(action)
            }
        }
    }

    /**
     * 将数字人视频和录制视频列表按时间降序排列
     */
    internal object DateDescComparator :
        Comparator<DigitalAndCaptureVideoBean> {
        /**
         * A larger time sorts first: times 2000 and 1000 return -1, so 2000 comes first. Equal
         * times return 0, and sortWith is stable, so their order is kept.
         */
        override fun compare(
            o1: DigitalAndCaptureVideoBean,
            o2: DigitalAndCaptureVideoBean,
        ): Int {
            return if (o1.time == o2.time) {
                0
            } else if (o1.time > o2.time) {
                -1
            } else {
                1
            }
        }
    }

    /**
     * Runs StatusPollHandler. It is created on the first onResume and quit in onDestroy.
     */
    private var secondThread: HandlerThread? = null
    var secondHandler: Handler? = null
    /**
     * Created on first use, once mContext is there to build it.
     */
    val loadingHelper by lazy {
        LoadingDialog(mContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_digital_and_capture_video, container, false)
        firstLoad = true
        val json = JSONObject()
        // This request is handled by VideoListCallback and runs separately from the one that
        // requestList makes.
        ApiClient.getInstance().postJson(
            "https://api.example/prompter-manager/synthesis/listAll", json.toJSONString(),
            VideoListCallback(this@DigitalAndCaptureVideoFragment), -1
        )
        return rootView
    }

    /**
     * Quits both handler threads and removes the notify entry under hashCode(), the same key that
     * onResume used to add it.
     */
    override fun onDestroy() {
        super.onDestroy()
        backThread.quitSafely()
        SiScript.removeNotify(hashCode())
        secondThread?.quitSafely()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Guards personalVideos against readers on other threads while refreshUi replaces its
     * contents.
     */
    val lock = Any()
    /**
     * The first resume does the one-time setup. Later resumes only run a refresh that a notify
     * asked for while the fragment was not resumed.
     */
    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            initDataStore()
            requireView().findViewById<View>(R.id.layout_empty)
                .setOnClickListener(LambdaClickListener { v: View? ->
                    if (TouchUtil.isFastClick()) {
                        if (R.id.layout_empty == v?.id) {
                            val intent = Intent(mContext, MainActivity::class.java)
                            // CLEAR_TOP brings back an existing MainActivity and closes the
                            // activities above it.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3)
                            startActivity(intent)
                        }
                    }
                })
            val listener = VideoItemActionListener(this@DigitalAndCaptureVideoFragment)
            adapter = DigitalVideoAdapter(mContext, listener)

            val contentList = requireView().findViewById<RecyclerView>(R.id.rv_content)
            contentList.setAdapter(adapter)

            val refreshLayout: SwipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.srl_content)
            refreshLayout.setOnRefreshListener(VideoListRefreshListener(this@DigitalAndCaptureVideoFragment))

            // Any earlier thread is quit before a new one is made, so an old looper does not keep
            // polling.
            secondThread?.quitSafely()
            secondThread = HandlerThread("second")
            secondThread!!.start()
            secondHandler = StatusPollHandler(this@DigitalAndCaptureVideoFragment, secondThread!!.looper)
            // Polling starts 5000 ms later through MSG_REFRESH.
            secondHandler!!.sendEmptyMessageDelayed(MSG_REFRESH, 5000)

            // 其他初始化操作
            requestList(true)
            firstLoad = false

            // Both entries share this fragment's hashCode as key. Each callback refreshes without
            // the cache while resumed, and otherwise sets pendingRefresh for the next onResume.
            SiScript.addNotify(
                this@DigitalAndCaptureVideoFragment.hashCode(),
                NotifyBean(
                    requireView().findViewById<RelativeLayout>(R.id.main_content),
                    NotifyEnum.DIGITAL_VIDEO,
                    object : Callback {
                        override fun call(vararg args: Any?) {
                            if (isResumed) {
                                requestList(false)
                            } else {
                                pendingRefresh = true
                            }
                        }
                    }), NotifyBean(
                    requireView().findViewById<RelativeLayout>(R.id.main_content),
                    NotifyEnum.CAPTURE_VIDEO,
                    object : Callback {
                        override fun call(vararg args: Any?) {
                            if (isResumed) {
                                requestList(false)
                            } else {
                                pendingRefresh = true
                            }
                        }
                    })
            )
        } else {
            // 如果需要刷新且页面已恢复，执行刷新操作
            if (pendingRefresh) {
                // A deferred refresh skips the cache because a notify said the data changed.
                requestList(false)
                pendingRefresh = false // 重置标记
            }
        }
    }

    /**
     * With useCache, the stored JSON is drawn at once so the list shows before the network
     * answers. The fresh response then redraws it and replaces the cache.
     */
    fun requestList(useCache: Boolean) {
        //数字人item缓存
        if (useCache) {
            val data = dataStore?.getAsString("digitalVideoData")
            if (data != null) {
                refreshUi(com.alibaba.fastjson.JSON.parseObject(data))
            }
        }

        val json = JSONObject()

        ApiClient.getInstance().postJson(
            "https://api.example/prompter-manager/synthesis/listAll", json.toJSONString(), object : ResponseHandler() {

            override fun onSuccess(obj: JSONObject) {
                try {
                    Log.i(tag, "requestData onResult: " + obj.toJSONString())
                    // The cache is written on backThread; the old file is deleted before put.
                    // refreshUi does not wait for the write.
                    backHandler.post {
                        dataStore?.cache?.getFile("digitalVideoData")?.delete()
                        dataStore?.put("digitalVideoData", obj.toJSONString())
                    }

                    refreshUi(obj)

                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The refresh spinner stops whether refreshUi succeeds or throws.
                    runOnUiIfAdded(this@DigitalAndCaptureVideoFragment, Runnable {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_content).setRefreshing(
                            false
                        )
                    })
                }
            }

            override fun onFailure(msg: String) {
                super.onFailure(msg)
                runOnUiIfAdded(this@DigitalAndCaptureVideoFragment, Runnable {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_content).setRefreshing(
                        false
                    )
                })
            }

            // An auth error is passed to the activity's siLogin, and the spinner stops so the list
            // does not stay in the loading state.
            override fun onAuthError(obj: JSONObject) {
                (requireActivity() as BaseActivity).siLogin(obj)
                runOnUiIfAdded(this@DigitalAndCaptureVideoFragment, Runnable {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_content).setRefreshing(
                        false
                    )
                })
            }

            // An update-required response goes to siUpdate, and the spinner stops here too.
            override fun onUpdateRequired(obj: JSONObject?) {
                (requireActivity() as BaseActivity).siUpdate(obj)
                runOnUiIfAdded(this@DigitalAndCaptureVideoFragment, Runnable {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_content).setRefreshing(
                        false
                    )
                })
            }

        }, -1
        )
    }

    /**
     * Acts only when code is 0. Another code shows a toast with msg when msg is not null. A null
     * obj or a missing code does nothing.
     */
    fun refreshUi(obj: JSONObject?) {
        Log.d(tag, "refresh ui");
        // 接口相关字段：code（返回码）、msg（提示语）、data（返回的任务列表）
        if (obj != null) {
            // castToInt turns a number or a numeric string into an Int, and gives null when the
            // code is missing.
            val resultCode = com.alibaba.fastjson.util.TypeUtils.castToInt(obj["code"])
                if (null != resultCode) {
                    val msg = obj.getString("msg")

                    if (resultCode == 0) {
                        val beanList = ArrayList<DigitalAndCaptureVideoBean>()

                        val tempList = com.alibaba.fastjson.JSON.parseArray(
                            obj.getString("data"),
                            PersonalVideoInfo::class.java
                        )
                        // Videos saved on the device for the current user are merged with the
                        // server entries below.
                        val downloadInfoList: List<AutoSaveVideo?> =
                            MediaUtil.getAutoSaveVideos(MediaUtil.getUserInfo().userId)
                        val sdf =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        // Locked because this can run on the network callback thread while other
                        // code reads personalVideos.
                        synchronized(lock) {
                            personalVideos.clear()
                            if (tempList != null) {
                                personalVideos.addAll(tempList)
                            }
                        }
                        if (tempList != null) {
                            for (item in tempList) {
                                if (item != null) {
                                    // Stays 0 when createTime is missing or does not match the
                                    // pattern, so such entries sort after every dated one.
                                    var createTime: Long = 0
                                    try {
                                        val date: Date? = sdf.parse(item.createTime)
                                        if (date != null) {
                                            createTime = date.time
                                        }
                                    } catch (ignored: Exception) {
                                    }
                                    // Each bean holds either a server item or a local item, with
                                    // the other left null; the time is its sort key.
                                    val digitalAndCaptureVideoBean: DigitalAndCaptureVideoBean =
                                        DigitalAndCaptureVideoBean(item, null, createTime)
                                    beanList.add(digitalAndCaptureVideoBean)
                                }
                            }
                        }
                        for (item in downloadInfoList) {
                            if (item != null) {
                                val digitalAndCaptureVideoBean: DigitalAndCaptureVideoBean =
                                    DigitalAndCaptureVideoBean(null, item, item.update_time)
                                beanList.add(digitalAndCaptureVideoBean)
                            }
                        }

                        // Newest first, across both sources.
                        beanList.sortWith(DateDescComparator)

                        runOnUiIfAdded(
                            this@DigitalAndCaptureVideoFragment,
                            Runnable {
                                // The adapter list is changed only on the UI thread, just before
                                // notifyDataSetChanged, so the RecyclerView never sees a
                                // half-changed list.
                                if (adapter != null) {
                                    // 更新 RecyclerView 数据
                                    adapter!!.videoList.clear()
                                    adapter!!.videoList.addAll(beanList)
                                }
                                adapter?.notifyDataSetChanged()

                                val parentFragment = getParentFragment()
                                if (parentFragment is CreateVideoFragment) {
                                    // The parent gets the total count; notifyParentTab runs only
                                    // when categoryOffset is not -1.
                                    parentFragment.pageOffset = beanList.size
                                    if (-1 != parentFragment.categoryOffset) {
                                        parentFragment.notifyParentTab()
                                    }
                                }

                                val emptyView = requireView().findViewById<View>(R.id.layout_empty)
                                // The empty view, which leads back to MainActivity when tapped,
                                // shows only when both sources are empty.
                                emptyView.setVisibility(if (beanList.size == 0) View.VISIBLE else View.GONE)
                            })
                    } else if (null != msg) {
                        runOnUiIfAdded(this@DigitalAndCaptureVideoFragment, Runnable {
                            MediaUtil.showToast(
                                msg
                            )
                        })
                    }
                }
        }
    }

    /**
     * The menu is built once. Each call puts the current info in extras, and the selection gets it
     * back as args[0].
     */
    fun showCancelDialog(info: PersonalVideoInfo?) {
        //获取菜单
        if (null == cancelMenuDialog) {
            val items = arrayListOf(
                getString(R.string.tv_digital_cancel_making),
                getString(R.string.tv_back)
            )
            cancelMenuDialog = ActionListDialog(mContext, items, object : MoreOptAdapter.MoreOptListener {
                override fun onOptionSelected(tag: String?, args: Array<Any?>) {
                    if (tag == getString(R.string.tv_digital_cancel_making)) {
                        cancelMenuDialog?.dismiss()
                        //弹出取消提示
                        if (args.isNotEmpty() && args[0] is PersonalVideoInfo) {
                            val info = args[0] as PersonalVideoInfo
                            if (null == cancelTipDialog) {
                                cancelTipDialog =
                                    ConfirmDialog(mContext, CancelTaskCallback(this@DigitalAndCaptureVideoFragment), false)
                            }
                            cancelTipDialog?.let {
                                it.title = getString(R.string.tv_recording_back_title)
                                it.setMessage(getString(R.string.tv_digital_video_queuing_cancel_tip))
                                it.cancelText = getString(R.string.tv_give_up)
                                it.confirmText = getString(R.string.tv_confirm)
                                it.singleButton = false
                                // Passed with the dialog so that CancelTaskCallback knows which
                                // task to cancel.
                                it.args = arrayOf<Any?>(info)
                            }
                            if (cancelTipDialog != null && !cancelTipDialog!!.isShowing) {
                                cancelTipDialog?.show()
                            }
                        }
                    } else {
                        cancelMenuDialog?.dismiss()
                    }
                }
            })
        }
        // Dismissed first so the new extras apply before the menu is shown again.
        cancelMenuDialog?.dismiss()
        cancelMenuDialog?.extras = arrayOf<Any?>(info)
        cancelMenuDialog?.show()
    }

    /**
     * A new dialog is made on each call. Choosing a target closes it and hands the url, type and
     * isWechat (set by request code 1 or 2) to VideoShareHelper.
     */
    private fun showShareDialog(activity: Activity, videoUrl: String, isWechat :Boolean) {
        shareDialog = QuickShareVideoDialog(mContext, object :QuickShareVideoDialog.ShareListener {
            override fun onShare(videoId: String?, type: ShareEnum) {
                shareDialog?.let {
                    it.dismiss()
                }
                VideoShareHelper.shareVideo(activity, videoUrl, type, isWechat);
            }
        })
        // The url serves as the share id here.
        shareDialog!!.shareId = videoUrl

        if (!shareDialog!!.isShowing) {
            shareDialog?.show()
        }
    }

    /**
     * Started at construction so its looper exists when backHandler is made; this property must
     * stay declared before backHandler.
     */
    private val backThread = HandlerThread("back").apply {
        start()
    }
    private val backHandler = Handler(backThread.looper)
}
