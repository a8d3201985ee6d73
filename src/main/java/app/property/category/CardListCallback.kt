/*
 * Turns a card list response into one yes/no signal for the model list fragment. Only a code of 0
 * or 200 with a non-null data field is parsed as a card list, and only a non-empty records list
 * posts true. Every other path posts false, including a bad code, parse errors and request
 * failure.
 */
package app.property.category

import ai.cyvato.si_script.bean.card.DigitalMyCardListBean
import ai.cyvato.si_script.ui.fragment.myproperty.ModelListCategoryFragment
import com.alibaba.fastjson.JSONObject

class CardListCallback(private val hostFragment: ModelListCategoryFragment) : ResponseHandler(hostFragment) {
    
    override fun onSuccess(rst: JSONObject) {
        try {
            // castToInt lets the code compare as an Int whether the JSON holds a number or a
            // numeric string.
            val code = com.alibaba.fastjson.util.TypeUtils.castToInt(rst.get("code"))
            val message = rst.getString("message")
            
            if ((code == 0 || code == 200) && rst.getString("data") != null) {
                val data = rst.getString("data")
                val result = com.alibaba.fastjson.JSON.parseObject(data, DigitalMyCardListBean::class.java)
                // Null records are reported as no data, like an empty list.
                (result.records ?: emptyList()).let { records ->
                    if (records.isNotEmpty()) {
                        ModelListCategoryFragment.postListResult(hostFragment, true)
                    } else {
                        ModelListCategoryFragment.postListResult(hostFragment, false)
                    }
                }
            } else {
                ModelListCategoryFragment.postListResult(hostFragment, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ModelListCategoryFragment.postListResult(hostFragment, false)
        }
    }
    
    override fun onFailure(message: String?) {
        ModelListCategoryFragment.postListResult(hostFragment, false)
    }
}
