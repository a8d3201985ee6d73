/*
 * Handles the scene list reply for a DigitalBean. It parses data.records into DigitalSceneBean
 * objects, filters them against the item's sceneCodes and stores the result as the bean's new
 * sceneList. It then stashes the bean on the fragment and releases the pending item. A failure or
 * an exception only releases the pending item.
 */
package app.digital.change

import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.digital.bean.DigitalSceneBean
import ai.cyvato.si_script.bean.videomodel.ChangeDigitalItemBean
import app.carousel.BaseFragment
import com.alibaba.fastjson.JSONObject

class DigitalScenesRequest(
    val fragment: ChangeDigitalListFragment,
    val digitalBean: DigitalBean,
    val item: ChangeDigitalItemBean
) : ResponseHandler(fragment) {

    override fun onFailure(errorMsg: String) {
        super.onFailure(errorMsg)
        fragment.popPendingItem()
    }

    override fun onSuccess(result: JSONObject) {
        try {
            val statusCode = com.alibaba.fastjson.util.TypeUtils.castToInt(result["code"])
            if (statusCode != null && statusCode == 0) {
                val recordsArray = result.getJSONObject("data").getString("records")
                val sceneBeans = com.alibaba.fastjson.JSON.parseArray<DigitalSceneBean>(recordsArray, DigitalSceneBean::class.java)!!
                digitalBean.sceneList = ArrayList()
                // Filtering applies only when there are at least two records and sceneCodes is not
                // empty. For example, records A and B with sceneCodes [B] keep only B, while a
                // lone record is kept even if its code is not listed.
                if (sceneBeans.size <= 1 || item.sceneCodes == null || item.sceneCodes?.size == 0) {
                    digitalBean.sceneList.addAll(sceneBeans)
                } else {
                    for (sceneBean in sceneBeans) {
                        // A scene matches on either sceneCode or baseCode and is added once even
                        // if both match. The true == test turns a null contains result into false.
                        if (true == item.sceneCodes?.contains(sceneBean.sceneCode) || true == item.sceneCodes?.contains(sceneBean.baseCode)) {
                            digitalBean.sceneList.add(sceneBean)
                        }
                    }
                }
                // Stashed only on code 0. popPendingItem runs for every response.
                fragment.stashedItems.add(digitalBean)
            }
            fragment.popPendingItem()
        } catch (e: Exception) {
            e.printStackTrace()
            fragment.popPendingItem()
        }
    }
}
