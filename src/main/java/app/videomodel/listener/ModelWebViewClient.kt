/*
 * Watches the make page's web view. When loading the activity's make-video URL fails, it shows a
 * network error toast and closes the activity. Errors for any other URL get only the default
 * handling.
 */
package app.videomodel.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity
import android.webkit.WebView
import android.webkit.WebViewClient
import app.media.MediaUtil

class ModelWebViewClient(private val activity: VideoModelMakeActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        if (activity.makeVideoUrl == failingUrl) {
            activity.post {
                MediaUtil.showToast(activity.mContext, R.string.network_error)
                // 终止页面
                activity.finish()
            }
        }
    }
}
