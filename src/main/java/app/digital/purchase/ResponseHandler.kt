package app.digital.purchase

import ai.cyvato.si_script.R
import app.callback.HttpClient
import app.carousel.BaseFragment
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * Network callback bound to a purchase page's fragment, as BaseFragment.ResponseHandler is:
 * failures toast only while the fragment is added, auth and update answers go to its activity.
 */
abstract class ResponseHandler(private val host: BaseFragment) : HttpClient.JsonCallback() {

    override fun onFailure(msg: String?) {
        if (host.isAdded) {
            host.requireActivity().runOnUiThread { MediaUtil.showToastRes(host.activity, R.string.si_base_net_fail) }
        }
    }

    override fun onAuthError(response: JSONObject?) {
        host.activity?.let { it.siLogin(response) }
    }

    override fun onUpdateRequired(data: JSONObject?) {
        host.activity?.let { it.siUpdate(data) }
    }
}
