/*
 * Shows an app upgrade prompt and downloads and installs the new package. show fills the views and
 * attaches an UpgradeClickListener to each button. Confirm reports to the UpgradeListener once
 * installing unknown apps is allowed. Cancel closes the dialog and stores the declined version.
 * download builds a path in the public Downloads folder, starts a batch download through SiScript
 * and calls install on the matching progress type. install opens the package installer with a URI
 * form chosen by Android version.
 */
package app.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.content.FileProvider
import app.batch.progress.BatchProgressListener
import app.login.util.TouchUtil
import app.media.MediaUtil
import java.io.File
import java.util.Locale

/**
 * Purpose: OSS下载升级功能
 */
internal class UpgradeDialog(
    private val mContext: Context,
    private val downloadUrl: String?,
    private val versionName: String?,
    private val detail: String?,
    private val showCancel: Boolean,
    private val listener: UpgradeListener?
): Dialog(mContext) {
    /**
     * This runs during construction. It requests the no-title feature before setContentView, as
     * the platform requires, so the layout exists before show looks up views.
     */
    private val contentView =
        LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(this)
    }

    override fun show() {
        super.show()
        findViewById<TextView>(R.id.tv_version_name).text = versionName?.uppercase(Locale.getDefault())
        findViewById<TextView>(R.id.tv_detail).text = detail

        val tvCancel = findViewById<TextView>(R.id.tv_cancel).apply {
            visibility = if (showCancel) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(
            UpgradeClickListener(
                0,
                this
            )
        )
        tvCancel.setOnClickListener(
            UpgradeClickListener(
                1,
                this
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back presses and outside touches cannot close the dialog, so it closes through the
        // cancel button or a dismiss call.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * 下载
     */
    fun download() {
        val fileName = downloadUrl?.substring(downloadUrl.lastIndexOf("/") + 1)
        val downloadFolder =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
        val saveFileName = downloadFolder + File.separator + System.currentTimeMillis() + "-" + fileName
        //如果已经下载过了
        if (File(saveFileName).exists()) {
            install(saveFileName)
            return
        }
        val bean = BatchOssOptBean().apply {
            mShowDialog = true
            mCenterTitle = mContext.getString(R.string.tv_downloading)
            mCenterContent = mContext.getString(R.string.tip_download)
            mErrorTitle = mContext.getString(R.string.tv_recording_back_title)
            //下载失败弹窗的内容
            mErrorContent = mContext.getString(R.string.tv_download_fail)
            mErrorBtnStr = mContext.getString(R.string.tv_i_see)
            mDownloadUrls = listOf(downloadUrl)
            mLocalPaths = listOf(saveFileName)
        }
        SiScript.instance.startBatchDownload(
            mContext,
            object : BatchProgressListener {
                override fun onProgress(type: BatchNetworkProgressEnum, task: NetworkTask?) {
                    // Only a progress type whose ordinal is 2 starts installing the saved path;
                    // every other type is ignored.
                    if (type.ordinal == 2) {
                        install(saveFileName)
                    }
                }
            },
            bean
        )
    }

    interface UpgradeListener {
        fun onConfirm()
        fun onDismiss()
    }

    /**
     * UpgradeClickListener class
     */
    class UpgradeClickListener(
        private val kind: Int,
        private val dialog: UpgradeDialog
    ): View.OnClickListener {
        override fun onClick(view: View?) {
            when (kind) {
                // Below Android 8.0 there is no per-app install permission, so confirm goes on to
                // the listener, which runs only when TouchUtil.isFastClick returns true. From 8.0
                // on, without the permission, the user is sent to this app's unknown sources
                // settings and the listener is not called.
                0 -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || dialog.mContext.packageManager.canRequestPackageInstalls()) {
                    if (TouchUtil.isFastClick()) {
                        dialog.listener?.onConfirm()
                    }
                } else {
                    //8.0以上需要，安装未知来源
                    val uri = Uri.parse("package:${dialog.mContext.packageName}")
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
                    dialog.mContext.startActivity(intent)
                }

                // Dismisses first, then notifies, then saves the version lowercased with every "v"
                // removed under show_upgrade_dialog. For example, "V2.3" becomes "2.3". Nothing is
                // saved when versionName is null.
                1 -> if (TouchUtil.isFastClick()) {
                    dialog.dismiss()
                    dialog.listener?.onDismiss()
                    dialog.versionName?.lowercase(Locale.getDefault())?.apply {
                        MediaUtil.putStringPref("show_upgrade_dialog", this.replace("v", ""))
                    }
                }
            }
        }
    }

    /**
     * 安装
     */
    internal fun install(fileName: String) {
        val file = File(fileName)
        // A missing file ends the install silently.
        if (file.exists()) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // NEW_TASK lets startActivity work when mContext is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //判读版本是否在8.0以上
                val hasInstallPermission = mContext.packageManager.canRequestPackageInstalls()
                if (hasInstallPermission) {
                    // The authority is the package name plus ".provider", which must match a
                    // FileProvider declared for the app. The read grant lets the installer open
                    // the content URI.
                    val uri = FileProvider.getUriForFile(
                        mContext.applicationContext,
                        mContext.packageName + ".provider", file)
                    intent.setDataAndType(uri, "application/vnd.android.package-archive")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // The intent starts only if some activity can handle it, so the call does
                    // nothing instead of throwing when no activity can handle it.
                    if ((mContext.packageManager.queryIntentActivities(intent, 0).size > 0)) {
                        mContext.startActivity(intent)
                    }
                } else {
                    //无安装未知应用权限
                    //注意这个是8.0新API
                    val uri = Uri.parse("package:${mContext.packageName}")
                    // This branch only opens the settings screen; it does not install the file.
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
                    mContext.startActivity(intent)
                }
            } else {
                //系统版本
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    val uri = FileProvider.getUriForFile(
                        mContext.applicationContext,
                        mContext.packageName + ".provider", file)
                    intent.setDataAndType(uri, "application/vnd.android.package-archive")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                }
                if ((mContext.packageManager.queryIntentActivities(intent, 0)).size > 0) {
                    mContext.startActivity(intent)
                }
            }
        }
    }
}
