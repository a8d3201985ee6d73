/*
 * Shares a video to Douyin or Kwai through their open SDKs, with shareVideo as the entry point.
 * shareVideo requires Android 7.0 (API 24) or later and checks that the chosen app can take a
 * shared file. It then either downloads the video into a fixed cache file for
 * ShareCompletionListener or shares the given path directly. shareLocalVideo turns a path into a
 * FileProvider content URI for shareToDouyin or shareToKwai. Those two build the platform request,
 * or show a toast when the app or Android version does not fit.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.share.ShareEnum
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import app.media.MediaUtil
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo
import com.kwai.opensdk.sdk.model.postshare.SingleVideoEdit
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI
import com.kwai.opensdk.sdk.utils.KwaiPlatformUtil
import java.io.File

/**
 * Shares a video to Douyin or Kwai, downloading it into the cache first when needed.
 */
object VideoShareHelper {
    fun shareToDouyin(paramString: String, paramActivity: Activity) {
        Log.d("ShareManager", paramString)
        val douYinOpenApi: DouYinOpenApi = DouYinOpenApiFactory.create(paramActivity)
        // The request needs both file-provider support in the installed app and API 24; otherwise
        // only a toast is shown.
        if (douYinOpenApi.isShareSupportFileProvider() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val req = Share.Request()
            val shareVideo = ArrayList<String>()
            // The string goes in as the video path; shareLocalVideo passes a content URI string
            // here rather than a file path.
            shareVideo.add(paramString)
            val videoObject = VideoObject()
            videoObject.mVideoPaths = shareVideo
            val mediaContent = MediaContent()
            mediaContent.mMediaObject = videoObject
            req.mMediaContent = mediaContent
            douYinOpenApi.share(req)
        } else {
            MediaUtil.showToast("手机系统版本不符合或未安装抖音")
        }
    }

    fun shareToKwai(paramUri: Uri, paramActivity: Activity) {
        val api = KwaiOpenAPI(paramActivity)
        api.addKwaiAPIEventListerer(EmptyKwaiListener)
        val req = SingleVideoEdit.Req()
        req.sessionId = api.getOpenAPISessionId()
        req.transaction = "SingleVideoEdit"
        // The request targets only the kwai_app platform.
        req.setPlatformArray(arrayOf("kwai_app"))
        req.mediaInfo = PostShareMediaInfo()
        // Read permission goes to the package that the SDK resolves for this request, and is
        // granted before the URI is sent so the other app can open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && api.isAppSupportUri(paramActivity.applicationContext, req)) {
            paramActivity.grantUriPermission(KwaiPlatformUtil.getPackageNameByReq(paramActivity, req),
                paramUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The URI is added in its string form as the single media asset.
            req.mediaInfo.mMultiMediaAssets = arrayListOf(paramUri.toString())
            api.sendReq(req, paramActivity)
        } else {
            MediaUtil.showToast("手机系统版本不符合或未安装快手")
        }
    }

    fun shareVideo(paramActivity: Activity, paramString: String, paramShareEnum: ShareEnum, paramBoolean: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            MediaUtil.showToast("手机系统版本不符合")
            return
        }
        var installed = true
        var tip = ""
        when (paramShareEnum) {
            ShareEnum.DOUYIN -> {
                val douYinOpenApi = DouYinOpenApiFactory.create(paramActivity)
                // A null API object, or missing file-provider support, counts as not installed.
                installed = douYinOpenApi != null && douYinOpenApi.isShareSupportFileProvider()
                tip = paramActivity.getString(R.string.tv_quick_share_video_dy)
            }
            ShareEnum.KUAISHOU -> {
                val api = KwaiOpenAPI(paramActivity)
                val req = SingleVideoEdit.Req()
                req.sessionId = api.getOpenAPISessionId()
                req.transaction = "SingleVideoEdit"
                req.setPlatformArray(arrayOf("kwai_app"))
                req.mediaInfo = PostShareMediaInfo()
                // This request has the same shape as the one shareToKwai sends, and is built here
                // only to ask isAppSupportUri.
                installed = api.isAppSupportUri(paramActivity.applicationContext, req)
                tip = paramActivity.getString(R.string.tv_quick_share_video_ks)
            }
            else -> installed = true
        }
        if (!installed) {
            // The toast appends the platform name from tip; only Douyin and Kwai can reach this
            // point.
            MediaUtil.showToast("未安装$tip")
            return
        }

        // Every share uses the same cache path, share.mp4. A leftover file is deleted first, even
        // when no download follows.
        val dirFile = paramActivity.cacheDir.absolutePath + "/share.mp4"
        val file = File(dirFile)
        if (file.exists()) {
            file.delete()
        }
        if (paramBoolean) {
            val batchOssOptBean = BatchOssOptBean()
            batchOssOptBean.mShowDialog = true
            batchOssOptBean.mCenterTitle = paramActivity.getString(R.string.tv_downloading)
            batchOssOptBean.mCenterContent = paramActivity.getString(R.string.tip_download)
            batchOssOptBean.mErrorTitle = paramActivity.getString(R.string.tv_recording_back_title)
            batchOssOptBean.mErrorContent = paramActivity.getString(R.string.tv_download_fail)
            batchOssOptBean.mErrorBtnStr = paramActivity.getString(R.string.tv_i_see)
            // Values that do not start with http are prefixed with SiScript.tag. For example,
            // videos/a.mp4 becomes SiScript.tag + "videos/a.mp4".
            if (!paramString.startsWith("http")) {
                batchOssOptBean.mDownloadUrls = listOf<String>(SiScript.tag + paramString)
            } else {
                batchOssOptBean.mDownloadUrls = listOf<String>(paramString)
            }
            batchOssOptBean.mLocalPaths = listOf<String>(dirFile)
            // The options request a dialog with the texts set above. ShareCompletionListener
            // receives the activity, the cache path and the platform, and this method returns
            // without sharing anything itself.
            SiScript.instance.startBatchDownload(paramActivity,
                ShareCompletionListener(
                    paramActivity,
                    dirFile,
                    paramShareEnum
                ),
                batchOssOptBean)
            return
        }
        // Without a download, paramString must already be a local file path, which shareLocalVideo
        // maps through FileProvider.
        shareLocalVideo(paramActivity, paramString, paramShareEnum)
    }

    /**
     * The file becomes a content URI under the "<package>.provider" authority. Any exception, such
     * as a path outside the provider's roots, is logged and a toast is shown, and nothing is shared.
     */
    fun shareLocalVideo(paramActivity: Activity, mLocalVideoPath: String, paramShareEnum: ShareEnum) {
        try {
            val localFile = File(mLocalVideoPath)
            val videoUri = FileProvider.getUriForFile(paramActivity,
                paramActivity.packageName + ".provider",
                localFile)
            when (paramShareEnum) {
                ShareEnum.DOUYIN -> {
                    // Douyin's package com.ss.android.ugc.aweme gets read access to the URI before
                    // the share request is built.
                    paramActivity.grantUriPermission("com.ss.android.ugc.aweme",
                        videoUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val uriStr = videoUri.toString()
                    shareToDouyin(uriStr, paramActivity)
                }
                // shareToKwai grants its own permission. Other ShareEnum values do nothing.
                ShareEnum.KUAISHOU -> shareToKwai(videoUri, paramActivity)
                else -> {
                }
            }
        } catch (e: Exception) {
            Log.e("ShareManager", "shareLocalVideo failed", e)
            MediaUtil.showToast("Sharing failed")
        }
    }
}
