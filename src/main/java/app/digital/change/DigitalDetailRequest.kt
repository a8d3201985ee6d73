/*
 * Handles the reply to a detail request for one pending list item. On code 0 it parses data into a
 * DigitalBean, adds the SiScript.tag prefix to relative cover URLs, clears the share, unit and
 * expiry fields, marks the bean MAKE_SUCCESS and passes it with the item to
 * ChangeDigitalListFragment.loadScenesByRobot. A failure callback, a nonzero or missing code, or a
 * parse exception instead ends in fragment.popPendingItem.
 */
package app.digital.change

import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.digital.bean.DigitalStatusEnum
import ai.cyvato.si_script.bean.videomodel.ChangeDigitalItemBean
import app.carousel.BaseFragment
import com.alibaba.fastjson.JSONObject

class DigitalDetailRequest(
    val fragment: ChangeDigitalListFragment,
    val item: ChangeDigitalItemBean
) : ResponseHandler(fragment) {

    override fun onFailure(errorMsg: String) {
        super.onFailure(errorMsg)
        fragment.popPendingItem()
    }

    override fun onSuccess(result: JSONObject) {
        try {
            // castToInt gives null when code is absent, so the null check below treats a missing
            // code like an error code.
            val statusCode = com.alibaba.fastjson.util.TypeUtils.castToInt(result["code"])
            if (statusCode != null && statusCode == 0) {
                val digitalBean = com.alibaba.fastjson.JSON.parseObject<DigitalBean>(result.getString("data"), DigitalBean::class.java)!!
                // Only relative paths get the prefix; a value that already begins with http, https
                // included, is kept as it is.
                if (digitalBean.zipCoverUrl != null && !digitalBean.zipCoverUrl!!.startsWith("http")) {
                    digitalBean.zipCoverUrl = SiScript.tag + digitalBean.zipCoverUrl
                }
                if (digitalBean.coverUrl != null && !digitalBean.coverUrl!!.startsWith("http")) {
                    digitalBean.coverUrl = SiScript.tag + digitalBean.coverUrl
                }
                digitalBean.shareType = null
                digitalBean.unit = 0
                digitalBean.expireTime = null
                digitalBean.mDigitalStatusEnum = DigitalStatusEnum.MAKE_SUCCESS
                // The return skips the popPendingItem below, so the item stays pending while
                // loadScenesByRobot carries on with it.
                ChangeDigitalListFragment.loadScenesByRobot(fragment, item, digitalBean)
                return
            }
            fragment.popPendingItem()
        } catch (e: Exception) {
            e.printStackTrace()
            fragment.popPendingItem()
        }
    }
}
