/*
 * Reports how many card videos the server holds to the parent screen after a list request. It does
 * not fill any list. A reply counts as successful when "code" is 0 or 200 and "data" is present.
 * On success, the parsed total is passed to a parent CreateFragment. Otherwise the server message
 * is shown as a toast. Every outcome, including a caught exception, ends by stopping the
 * fragment's refresh spinner.
 */
package app.card.market

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.card.PriteRixVideoListBean
import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum
import android.annotation.SuppressLint
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.home.ui.CreateFragment
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser
import app.json.util.JsonUtil

class CardListCallback(
    private val fragment: MyCardVideoFragment
) : ResponseHandler(fragment) {
    @SuppressLint("SimpleDateFormat")
    override fun onSuccess(rst: JSONObject) {
        try {
            val status = JsonUtil.toInteger(rst["code"])
            val message = rst.getString("message")
            // Both 0 and 200 are accepted as success codes, and a missing "data" field is treated
            // like a failure.
            if ((status == 0 || 200 == status) && rst.getString("data") != null) {
                MyCardVideoFragment.runOnUiThreadIfAdded(fragment) {
                    val dataBean: PriteRixVideoListBean = JsonParser.parseObject(rst.getString("data"), PriteRixVideoListBean::class.java)
                    val current = dataBean.records

                    if (current == null) return@runOnUiThreadIfAdded
                    val parentFragment = fragment.parentFragment
                    if (parentFragment is CreateFragment) {
                        // When the server omits totalRecord, the size of this page is used
                        // instead, for example 10 for a full page.
                        parentFragment.postScrollToLabel(MoreCreateLabelEnum.DIGITAL_CARD, dataBean.totalRecord ?: current.size)
                    }
                }
            } else {
                MyCardVideoFragment.runOnUiThreadIfAdded(fragment) { MediaUtil.showToast(message) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This sits in finally, so the spinner stops on success, on an error code and after a
            // caught exception alike.
            MyCardVideoFragment.runOnUiThreadIfAdded(fragment) {
                fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.srl_card).isRefreshing = false
            }
        }
    }

}
