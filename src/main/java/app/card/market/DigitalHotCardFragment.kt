/*
 * Shows a list of popular digital-human cards. When the fragment first resumes after its view is
 * created, it builds the list and requests the first six records from the server. The response
 * Callback decides between a toast, the data view and the network-error view. It posts each
 * outcome as a Runnable onto the card RecyclerView, so UI work runs on that view's thread. All
 * views are looked up through findCachedView, which caches them in viewMap until the view is
 * destroyed.
 */
package app.card.market

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.store.PriteRixStoreListBean
import ai.cyvato.si_script.ui.fragment.card.DigitalHotCardClickRef
import app.card.adapter.HotCardAdapter
import app.callback.HttpClient as ApiClient
import app.carousel.BaseFragment
import app.media.MediaUtil
import app.json.JsonParser
import app.json.util.JsonUtil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject

import java.util.HashMap

/**
 * 数字人卡片 - 热门数字人卡片
 */
class DigitalHotCardFragment : BaseFragment() {

    private var rootView: View? = null

    /**
     * 界面是否完成初始化
     */
    private var hasInited = false

    /**
     * 每个页面的View使用HashMap缓存
     */
    private val viewMap = HashMap<Int, View?>()

    /**
     * 适配器
     */
    private var adapter: HotCardAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating through a cloned inflater with the themed context makes the layout pick up the
        // main theme's attributes.
        rootView = inflater.cloneInContext(SiScript.applyMainTheme(mContext))
            .inflate(R.layout.fragment_digital_hot_card, container, false)
        // Resetting the flag on every new view means the next onResume rebuilds the list and
        // reloads, even if the fragment instance survived.
        hasInited = false
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they must be dropped, or a new view
        // would be served stale children.
        viewMap.clear()
    }

    override fun onResume() {
        super.onResume()

        // onResume runs on every return to the foreground, so the flag limits setup and loading to
        // once per created view.
        if (!hasInited) {
            initDataStore()
            // initView must run before loadThemeHotList, because ShowDataTask fills the adapter
            // through adapter?.let and would skip the list if the adapter were still null.
            initView()
            loadThemeHotList()

            hasInited = true
        }
    }

    private fun initView() {
        val imgCourse = findCachedView(R.id.layout_course) as LinearLayout
        imgCourse.setOnClickListener(FunctionClickListener(DigitalHotCardClickRef(this)))

        adapter = HotCardAdapter(mContext, StoreCardOpenListener(this))
        (findCachedView(R.id.rv_cards) as RecyclerView).adapter = adapter

        (findCachedView(R.id.rv_cards) as RecyclerView).addOnScrollListener(TabScrollListener(this))
    }

    /**
     * 热播数字人
     */
    private fun loadThemeHotList() {
        val jsonObject = JSONObject()
        jsonObject.put("functionType", 2)
        jsonObject.put("themeType", 3)
        // Page 1 with size 6 asks for only the first six records, and ShowDataTask replaces the
        // list with them.
        jsonObject.put("page", 1)
        jsonObject.put("size", 6)
        jsonObject.put("corpId", MediaUtil.getUserInfo().corpId)
        jsonObject.put("payFlag", true)
        ApiClient.getInstance().postJson(
            "https://service.example/prompter-manager/card/themeHotList",
            jsonObject.toJSONString(),
            Callback(this), -1
        )
    }

    /**
     * Every branch goes through runOnCards, so results reach the screen only while the card
     * RecyclerView can be found.
     */
    private inner class Callback(private val fragment: DigitalHotCardFragment) : ResponseHandler() {
        override fun onSuccess(rst: JSONObject) {
            try {
                val code = JsonUtil.toInteger(rst["code"])
                val message = rst.getString("message")
                // The response counts as good only when code is 0 or 200 and data is present. For
                // example, code 200 with data goes to ShowDataTask. A missing code, or code 500,
                // shows the server message as a toast.
                if (((code == null || code != 0) && (code == null || 200 != code)) || rst.getString("data") == null) {
                    runOnCards(fragment, ShowMessageTask(message))
                } else {
                    runOnCards(fragment, ShowDataTask(this, rst))
                }
            } catch (e: Exception) {
                // An exception here is only printed, so the screen stays as it was.
                e.printStackTrace()
            }
        }

        override fun onFailure(errMsg: String) {
            super.onFailure(errMsg)
            // On transport failure, the error layout replaces the list and the empty view.
            runOnCards(fragment, ShowNetErrorTask(this))
        }

        /**
         * 页面显示提示消息
         */
        private inner class ShowMessageTask(private val message: String?) : Runnable {
            override fun run() {
                MediaUtil.showToast(message)
            }
        }

        /**
         * 页面显示数据
         */
        private inner class ShowDataTask(private val callback: Callback, private val rst: JSONObject) : Runnable {
            override fun run() {
                // Parsing happens when the task runs on the list's thread, not inside onSuccess.
                val data = JsonParser.parseObject(rst.getString("data"), PriteRixStoreListBean::class.java)
                val cards = data.records
                if (cards != null) {
                    callback.fragment.adapter?.let {
                        // Clearing before adding replaces the old cards instead of appending, so a
                        // reload never shows duplicates.
                        it.cards.clear()
                        it.cards.addAll(cards)
                    }
                    callback.fragment.adapter?.notifyDataSetChanged()

                    (callback.fragment.findCachedView(R.id.layout_net_err) as LinearLayout).visibility = View.GONE
                    (callback.fragment.findCachedView(R.id.layout_empty) as LinearLayout).visibility =
                        if (cards.size == 0) View.VISIBLE else View.GONE
                    (callback.fragment.findCachedView(R.id.rv_cards) as RecyclerView).visibility =
                        if (cards.size == 0) View.GONE else View.VISIBLE
                    (callback.fragment.findCachedView(R.id.layout_hot_card) as ConstraintLayout).visibility =
                        if (cards.size == 0) View.GONE else View.VISIBLE
                } else {
                    (callback.fragment.findCachedView(R.id.layout_net_err) as LinearLayout).visibility = View.GONE
                    (callback.fragment.findCachedView(R.id.rv_cards) as RecyclerView).visibility = View.GONE
                    (callback.fragment.findCachedView(R.id.layout_empty) as LinearLayout).visibility = View.VISIBLE
                    (callback.fragment.findCachedView(R.id.layout_hot_card) as ConstraintLayout).visibility = View.GONE
                }
            }
        }

        /**
         * 页面显示网络错误
         */
        private inner class ShowNetErrorTask(private val callback: Callback) : Runnable {
            override fun run() {
                (callback.fragment.findCachedView(R.id.layout_net_err) as LinearLayout).visibility = View.VISIBLE
                (callback.fragment.findCachedView(R.id.rv_cards) as RecyclerView).visibility = View.GONE
                (callback.fragment.findCachedView(R.id.layout_empty) as LinearLayout).visibility = View.GONE
                (callback.fragment.findCachedView(R.id.layout_hot_card) as ConstraintLayout).visibility = View.GONE
            }
        }
    }

    /**
     * 获取子View，带缓存
     */
    fun findCachedView(resId: Int): View? {
        // A null entry, whether never looked up or not found, is looked up again, so only found
        // views stay cached.
        var v = viewMap[resId]
        if (v == null) {
            // Before the view exists or after it is destroyed, this returns null and caches
            // nothing.
            val parent = getView() ?: return null
            v = parent.findViewById(resId)
            viewMap[resId] = v
        }
        return v
    }

    companion object {
        const val NO_FLAG = 0

        /**
         * 在卡片列表所在线程中，运行代码
         */
        fun runOnCards(fragment: DigitalHotCardFragment, runnable: Runnable) {
            // When the view is gone this is null, so the runnable is dropped and late responses
            // are ignored.
            val rvCards = fragment.findCachedView(R.id.rv_cards) as RecyclerView?
            rvCards?.post(runnable)
        }
    }
}
