/*
 * Shows a paged list of paid orders, with a category filter and pull-to-refresh. The first resume
 * after a view is created binds the listeners and the adapter, then fetches the first order page
 * and the category list. refreshOrders resets paging and calls loadOrders. Its
 * ExchangeOrderCallback appends each page to orders, copies that list into the adapter and toggles
 * the empty, error and list views. Category picks come back through CategoryPickListener, and
 * further pages are requested by OrderListListener. Network callbacks post their UI work through
 * runOnUiIfAdded.
 */
package app.exchange

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.DialogItemBean
import ai.cyvato.si_script.bean.order.DiamondsConsumeFilterBean
import ai.cyvato.si_script.bean.order.OrderBean
import ai.cyvato.si_script.ui.activity.order.UseRecordActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.HttpClient as ApiClient
import app.carousel.BaseFragment
import app.login.util.TouchUtil
import app.media.MediaUtil
import app.order.list.OrderAdapter
import app.ui.dialog.CategoryDialog
import com.alibaba.fastjson.JSONObject

class ExchangeFragment : BaseFragment() {
    var rootView: View? = null
    var orderAdapter: OrderAdapter? = null
    /**
     * Set when a page returns fewer than pageSize items, after which OrderListListener stops
     * requesting pages.
     */
    var noMoreData = false
    var selectedCategory: DialogItemBean? = null
    var categoryDialog: CategoryDialog? = null
    /**
     * Count of pages already loaded; requests send pageIndex + 1, so 0 asks for page 1.
     */
    var pageIndex = 0
    /**
     * Orders loaded so far across all pages; the adapter receives a copy after each accepted page.
     */
    val orders = ArrayList<OrderBean>()
    /**
     * Filled by CategoryFilterCallback with an All entry of id -1, followed by the kept
     * categories.
     */
    var categoryItems = ArrayList<DialogItemBean>()
    var pageSize = 10
    /**
     * True after a view is created, so the next onResume sets up that view and loads data exactly
     * once.
     */
    var needsReload = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutInflater = inflater.cloneInContext(SiScript.applyMainTheme(mContext))
        rootView = layoutInflater.inflate(R.layout.fragment_exchange_record, container, false)
        needsReload = true
        return rootView!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (needsReload) {
            initDataStore()
            requireView()
                .findViewById<TextView>(R.id.tv_count)
                .text = getString(R.string.tv_consume_count, 0)
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_exchange)
                .setOnRefreshListener(RefreshListenerAdapter(::refreshOrders))
            requireView().findViewById<TextView>(R.id.tv_use_record)
                .setOnClickListener(FunctionClickListener(::onViewClick))
            requireView().findViewById<LinearLayout>(R.id.layout_category)
                .setOnClickListener(FunctionClickListener(::onViewClick))
            orderAdapter = OrderAdapter(mContext, OrderListListener(this))
            requireView().findViewById<RecyclerView>(R.id.rv_exchange)
                .adapter = orderAdapter
            // The two requests run independently, and neither waits for the other.
            refreshOrders()
            requestCategoryFilters()
            needsReload = false
        }
    }

    /**
     * Restarts from page 1 and shows the spinner. Position -1 matches an empty list in the
     * callback (size 0 minus 1), so the first page is accepted.
     */
    fun refreshOrders() {
        noMoreData = false
        pageIndex = 0
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_exchange).isRefreshing = true
        loadOrders(-1)
    }

    fun onViewClick(view: View) {
        if (TouchUtil.isFastClick()) {
            when (view.id) {
                R.id.tv_use_record -> startActivity(Intent(mContext, UseRecordActivity::class.java))

                R.id.layout_category -> {
                    // Any open dialog is dismissed first. The same instance is then reused, since
                    // it is built only on the first tap.
                    if (categoryDialog != null) {
                        categoryDialog!!.dismiss()
                    }
                    if (categoryDialog == null) {
                        categoryDialog = CategoryDialog(
                            mContext,
                            categoryItems,
                            if (selectedCategory != null) selectedCategory!!.id else -1,
                            CategoryPickListener(this),
                            DialogCancelListener(this)
                        )
                    }
                    // Refreshed on every open so the reused dialog marks the current selection, or
                    // -1 for none.
                    categoryDialog!!.selectedId = if (selectedCategory != null) selectedCategory!!.id else -1
                    if (true != categoryDialog!!.isShowing) {
                        categoryDialog!!.show()
                    }
                }
            }
        }
    }

    /**
     * position is the list index that triggered the request; the callback keeps the page only if
     * it still equals the last index of orders.
     */
    fun loadOrders(position: Int) {
        val param = JSONObject()
        param.put("pageNumber", pageIndex + 1)
        param.put("pageSize", pageSize)
        param.put("corpId", MediaUtil.getUserInfo().corpId)
        param.put("opusSource", "APP")
        param.put("orderParam", "create_time")
        param.put("payTypeList", intArrayOf(200))
        param.put("payStatus", 2)
        // -1 is the All entry, so no commodityType is sent and orders of every category are
        // listed.
        if (selectedCategory != null && -1 != selectedCategory!!.id) {
            param.put("commodityType", selectedCategory!!.id)
        }
        ApiClient.getInstance()
            .postJson(
                "https://api.example/biz-api/client/listOrder",
                param.toJSONString(),
                ExchangeOrderCallback(position),
                -1
            )
    }

    private fun requestCategoryFilters() {
        val param: HashMap<String, String> = HashMap()
        param["client"] = "PC"
        ApiClient.getInstance()
            .request(
                "https://api.example/biz-api/client/query",
                param,
                CategoryFilterCallback(this),
                0
            )
    }

    /**
     * Skips the work when the fragment is not added, because requireActivity and requireView would
     * throw after detach.
     */
    fun runOnUiIfAdded(runnable: Runnable) {
        if (isAdded) {
            requireActivity().runOnUiThread(runnable)
        }
    }

    inner class ExchangeOrderCallback(private val position: Int) :
        ResponseHandler() {
        /**
         * Keeps any list already shown and resets the count to 0. The error layout appears only
         * when nothing has been loaded.
         */
        override fun onFailure(message: String) {
            super.onFailure(message)
            runOnUiIfAdded {
                requireView().findViewById<SwipeRefreshLayout>(R.id.srl_exchange).isRefreshing = false
                requireView().findViewById<LinearLayout>(R.id.layout_empty).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_net_err).visibility =
                    if (orders.size == 0) View.VISIBLE else View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_exchange).visibility =
                    if (orders.size == 0) View.GONE else View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_count).text =
                    getString(R.string.tv_consume_count, 0)
            }
        }

        override fun onSuccess(rst: JSONObject) {
            try {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(rst["code"])
                val message = rst.getString("message")
                // The page is used only when code is 0 or 200 and object is present; otherwise the
                // server message is toasted.
                if (!(null != code && 0 == code || null != code && 200 == code) || null == rst.getString("object")) {
                    runOnUiIfAdded {
                        MediaUtil.showToast(message)
                        requireView().findViewById<TextView>(R.id.tv_count).text =
                            getString(R.string.tv_consume_count, 0)
                    }
                } else {
                    // A null parse returns early, and finally still clears the spinner.
                    val newOrders = com.alibaba.fastjson.JSON.parseArray(rst.getString("object"), OrderBean::class.java) ?: return
                    runOnUiIfAdded {
                        requireView().findViewById<TextView>(R.id.tv_count).text =
                            getString(R.string.tv_consume_count, com.alibaba.fastjson.util.TypeUtils.castToInt(rst["totalCount"]))
                        synchronized(orders) {
                            // A refresh, where pageIndex is 0, drops the old orders first.
                            if (pageIndex == 0) orders.clear()
                            // Only append a page that was requested for the current end of the list
                            if (position == orders.size - 1) {
                                // Example: with pageSize 10, a page of 7 marks the end, while
                                // exactly 10 allows another request.
                                noMoreData = newOrders.size < pageSize
                                pageIndex++
                                orders.addAll(newOrders)
                                if (null != orderAdapter) {
                                    // The adapter holds its own list, so that list is replaced
                                    // wholesale with orders before notifying.
                                    orderAdapter!!.orders.clear()
                                    orderAdapter!!.orders.addAll(orders)
                                    orderAdapter!!.notifyDataSetChanged()
                                }
                                requireView().findViewById<LinearLayout>(R.id.layout_net_err).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.layout_empty).visibility =
                                    if (orders.size == 0) View.VISIBLE else View.GONE
                                requireView().findViewById<RecyclerView>(R.id.rv_exchange).visibility =
                                    if (orders.size == 0) View.GONE else View.VISIBLE
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            } finally {
                // Runs after success, error and the early return alike, so the spinner is turned
                // off after any handled response.
                runOnUiIfAdded { requireView().findViewById<SwipeRefreshLayout>(R.id.srl_exchange).isRefreshing = false }
            }
        }
    }

    /**
     * Rebuilds the dialog's category list from the server response.
     */
    inner class CategoryFilterCallback(private val owner: ExchangeFragment) : ResponseHandler() {
        override fun onSuccess(rst: JSONObject) {
            try {
                val dataList = com.alibaba.fastjson.JSON.parseArray(rst.getString("object"), DiamondsConsumeFilterBean::class.java)
                // Cleared first so a repeated request does not duplicate entries. An exception
                // midway leaves only the entries added so far.
                owner.categoryItems.clear()
                owner.categoryItems.add(DialogItemBean(-1, owner.mContext.getString(R.string.tv_all), owner.mContext.getString(R.string.tv_all)))
                // Keep only the supported commodity categories
                for (dataBean in dataList) {
                    // An entry is kept when its alias contains any of four fixed substrings, and
                    // it keeps the server's id, name and alias.
                    if (dataBean.alias.contains("名片") ||
                        dataBean.alias.contains("视频") ||
                        dataBean.alias.contains("时长") ||
                        dataBean.alias.contains("定制数字人")
                    ) {
                        owner.categoryItems.add(DialogItemBean(dataBean.id, dataBean.name, dataBean.alias))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        const val defaultOffset = 0
    }
}
