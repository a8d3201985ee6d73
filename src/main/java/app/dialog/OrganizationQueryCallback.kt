/*
 * Loads the organizations a user can switch to and shows them in a SwitchOrganizationDialog. A
 * reply with code 0 and data is parsed into UserTypeBean items, run through UserTypeBean.parse,
 * and handed to OrganizationListUpdater. Any other code toasts the reply's message, and an
 * exception toasts the generic network-failure string. All UI work is posted to the dialog's close
 * icon view.
 */
package app.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.login.UserTypeBean
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import app.callback.HttpClient as ApiClient
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser
import app.json.util.JsonUtil
import java.util.ArrayList

class OrganizationQueryCallback(
    private val host: SwitchOrganizationDialog
) : ApiClient.JsonCallback() {
    override fun onSuccess(jsonObject: JSONObject) {
        Log.d(this.host.tag, "onResult: $jsonObject")
        try {
            val code: Int? = JsonUtil.toInteger(jsonObject["code"])
            // This reply keeps its text under message, not msg.
            val msg: String? = jsonObject.getString("message")
            if (code != null
                && (code == 0)
                && jsonObject.getString("data") != null
            ) {
                val json: String = jsonObject.getString("data")
                val data: List<UserTypeBean> = JsonParser.parseArray(json, UserTypeBean::class.java)
                val list: ArrayList<UserTypeBean> = UserTypeBean.parse(data)
                // View.post puts the runnable on the UI thread's queue, so the label and adapter
                // are changed on the main thread.
                val update: Runnable = OrganizationListUpdater(list, this)
                this.host.findViewById<ImageView>(R.id.iv_close).post(update)
            } else {
                val error: Runnable = ErrorToastRunnable(msg)
                this.host.findViewById<ImageView>(R.id.iv_close).post(error)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val error: Runnable = ErrorToastRunnable(this.host.mContext.getString(R.string.si_base_net_fail))
            this.host.findViewById<ImageView>(R.id.iv_close).post(error)
        }
    }

    /**
     * Auth errors and update-required replies are ignored here, with no toast and no list change.
     */
    override fun onAuthError(jsonObject: JSONObject) {

    }

    override fun onUpdateRequired(jsonObject: JSONObject) {

    }

    private class OrganizationListUpdater(
        private val list: ArrayList<UserTypeBean>,
        private val callback: OrganizationQueryCallback
    ) : Runnable {
        /**
         * The count label is set from the list size first. Then the adapter's userTypes are
         * replaced in place and refreshed. With no adapter, only the label changes.
         */
        override fun run() {
            val tvSwitchOrganizationNum: TextView = callback.host.findViewById(R.id.tv_num)
            tvSwitchOrganizationNum.text = callback.host.mContext.getString(
                R.string.tv_switch_organization_num,
                list.size
            )
            callback.host.adapter?.let {
                it.userTypes.clear()
                it.userTypes.addAll(list)
            }
            callback.host.adapter?.notifyDataSetChanged()
        }
    }

    private class ErrorToastRunnable(val msg: String?) : Runnable {
        override fun run() {
            MediaUtil.showToast(msg)
        }
    }
}
