/*
 * Loads the work-order list response into PropertyCategoryFragment.aldaTorList and then rebuilds
 * the fragment's tabs. Success and failure both end by posting
 * PropertyCategoryFragment.refreshList to the srl view's queue, so tab setup runs on the main
 * thread whatever the result.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.aldator.AldaTorBean
import android.util.Log
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.carousel.BaseFragment.ResponseHandler
import com.alibaba.fastjson.JSONObject

// ResponseHandler is an inner class of BaseFragment, so the fragment serves as its outer instance
fun AldaTorLoadCallback(
    fragment: PropertyCategoryFragment
): ResponseHandler = with(fragment) {
    object : ResponseHandler() {

        override fun onSuccess(response: JSONObject) {
            try {
                Log.i(fragment.tag, "onResult: $response")

                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(response["code"])
                val msg = response.getString("msg")

                // Only code 0 with a non-null data field replaces the list from data.list.
                // Otherwise the previous entries stay, and refreshList still runs from the finally
                // block.
                if (code != null && code == 0 && response.getString("data") != null) {
                    val dataObj = response.getJSONObject("data")
                    val list = com.alibaba.fastjson.JSON.parseArray(
                        dataObj.getString("list"),
                        AldaTorBean::class.java
                    )
                    
                    // Clearing before adding makes each load a replacement, so a repeated load
                    // never duplicates entries.
                    fragment.aldaTorList.clear()
                    fragment.aldaTorList.addAll(list)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Always ensure the UI updates on the main thread
                fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.srl).post {
                    PropertyCategoryFragment.refreshList(fragment)
                }
            }
        }

        /**
         * On failure the list is left unchanged. If it is empty, refreshList falls back to its
         * background path.
         */
        override fun onFailure(error: String) {
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.srl).post {
                PropertyCategoryFragment.refreshList(fragment)
            }
        }
    }
}
