/*
 * Shows a swipe-refreshable list of store items fetched page by page from a remote endpoint,
 * optionally filtered by the group taken from the fragment's arguments. On the first resume after
 * a view is created, it builds the adapter, starts the first load and registers two notify
 * listeners keyed by its hashCode, which onDestroy removes. StorePageCallback merges each response
 * into storeItems, copies them into the adapter and toggles between the list and the empty layout.
 * findOrFetchDigital resolves an id from myDigitalBeans or requests it, and hands the result to a
 * parent ChangeDigitalFragment. A recharge result that carries a digital id opens a reusable
 * confirm dialog.
 */
package ai.cyvato.si_script.ui.fragment.digital

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.pririro.TorreVioStoreGroup
import ai.cyvato.si_script.bean.pririro.TorreVioStoreItem
import ai.cyvato.si_script.bean.notify.NotifyBean
import ai.cyvato.si_script.bean.notify.NotifyEnum
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient
import app.callback2.Callback
import app.digital.adapter.PririRoAdapter
import app.dialog.LoadingDialog
import app.ui.dialog.ConfirmDialog
import app.carousel.BaseFragment
import app.digital.change.DigitalListRefreshListener
import app.digital.change.StoreDialogCallback
import app.digital.change.StoreDigitalLoader
import app.digital.change.StoreItemCallback
import app.json.JsonParser
import app.json.util.JsonUtil
import app.media.MediaUtil as ToastUtil

/**
 *    换形象
 */
class ChangeStoreDigitalFragment : BaseFragment() {

    var rootView: View? = null
    
    var adapter : PririRoAdapter? = null
    /**
     * Filled from the arguments on first resume; its id is sent as groupId only when it is above
     * 0.
     */
    var storeGroup : TorreVioStoreGroup? = null      // 形象分组

    /**
     * Zero-based: the request sends pageIndex + 1, and a value of 0 makes the success handler
     * clear storeItems before appending.
     */
    var pageIndex = 0
    /**
     * Set to true by forceUpdate, then recomputed per page, e.g. 15 records with pageSize 15 gives
     * true and 9 gives false.
     */
    var hasMore = false
    /**
     * Reset in onCreateView so a recreated view is wired again on its next resume.
     */
    var firstResume = true
    var rechargeDialog: ConfirmDialog? = null
    /**
     * Set by the DIGITAL_STORE listener while the fragment is not resumed, and consumed by the
     * next onResume.
     */
    var needsRefresh = false

    val pageSize = 15
    /**
     * Accumulates every loaded page; the adapter receives its elements after each success, and
     * access in the success handler is synchronized on this list.
     */
    val storeItems = ArrayList<TorreVioStoreItem>()

    val loadingDialog by lazy { LoadingDialog(mContext) }
    /**
     * Searched by id in findOrFetchDigital before any request is made.
     */
    val myDigitalBeans = ArrayList<DigitalBean>()

    // 充值返回后弹窗询问是否插入新形象
    var rechargeLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        if (result != null) {
            val data = result.data
            // Canceled results, results without data and results without INTENT_DIGITAL_ID are
            // ignored.
            if (data != null && result.resultCode == Activity.RESULT_OK && data.hasExtra("INTENT_DIGITAL_ID")) {
                val digitalId = data.getIntExtra("INTENT_DIGITAL_ID", -1)
                // The dialog is built once and reused, with its texts reapplied on every result.
                if (rechargeDialog == null) {
                    rechargeDialog = ConfirmDialog(mContext, StoreDialogCallback(this), false)
                }
                rechargeDialog?.run {
                    title = getString(R.string.tv_recharge_success)
                    setMessage(getString(R.string.tv_insert_digital_tip))
                    cancelText = getString(R.string.tv_no)
                    confirmText = getString(R.string.tv_yes)
                    setCancelVisible(true)
                }
                // Each new result overwrites args, so the dialog always carries the latest id.
                rechargeDialog?.args = arrayOf<Any>(digitalId)
                rechargeDialog?.let {
                    // A second result while the dialog is open only updates its texts and args.
                    if (!it.isShowing) {
                        it.show()
                    }
                }
            }
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the context returned by SiScript.applyMainTheme instead of the fragment's
        // own context.
        rootView = inflater.cloneInContext(SiScript.applyMainTheme(mContext))
            .inflate(R.layout.fragment_change_store_digital, container, false)
        firstResume = true
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The key must match the hashCode used in addNotify in onResume.
        SiScript.removeNotify(hashCode())
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            // 获取传递的参数
            val bundle = arguments
            // Without this key, storeGroup stays null and requests carry no groupId.
            if (bundle != null && bundle.containsKey("INTENT_KEY_ACTIVITY_BEAN")){
                val activityBean = arguments?.getSerializable("INTENT_KEY_ACTIVITY_BEAN") as ActivityBean?
                storeGroup = activityBean?.mTorreVioStoreGroup
            }

            // 适配器
            adapter = PririRoAdapter(mContext, StoreItemCallback(this))
            requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter

            // 下拉刷新控制
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = true
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl).setOnRefreshListener(DigitalListRefreshListener{
                forceUpdate()
            })

            forceUpdate()
            // 更新形象列表
            SiScript.addNotify(this.hashCode(),
                NotifyBean(requireView().findViewById<RecyclerView>(R.id.rv), NotifyEnum.DIGITAL_STORE, NotifyListener(0, this)),
                NotifyBean(requireView().findViewById<RecyclerView>(R.id.rv), NotifyEnum.CHANGE_DIGITAL, NotifyListener(1, this))
            )
            firstResume = false
        } else if (needsRefresh) {
            forceUpdate()
            needsRefresh = false
        }
    }

    /**
     * Ignored when the fragment is not added; otherwise it restarts from the first page, which
     * replaces the list when the response arrives.
     */
    fun forceUpdate() {
        if (isAdded) {
            Log.d(tag, "refresh");
            pageIndex = 0;
            hasMore = true;
            loadStorePage();
        }
    }

    /**
     * The type picks the reaction: 0 reloads or sets needsRefresh, and 1 redraws the adapter.
     */
    class NotifyListener(private val type: Int, private val owner: ChangeStoreDigitalFragment) :
        Callback {
        override fun call(vararg objects: Any?) {
            when (type) {
                0 -> {
                    if (owner.isResumed) {
                        owner.forceUpdate()
                    } else {
                        owner.needsRefresh = true
                    }
                }
                1 -> {
                    owner.adapter?.notifyDataSetChanged()
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * A local hit with more than one scene goes to the parent's preChangeScene, and any other hit
     * goes to changeDigital. A miss with showLoading false does nothing. A miss with showLoading
     * true shows the loading dialog and posts a request whose result goes to StoreDigitalLoader
     * with this id.
     */
    fun findOrFetchDigital(digitalId: Int, showLoading: Boolean) {
        var digitalBean = myDigitalBeans.find { it.id == digitalId }

        if (digitalBean != null) {
            if (digitalBean.sceneList.size > 1) {
                (parentFragment as? ChangeDigitalFragment)?.preChangeScene(digitalBean)
            } else {
                updateParentDigital(digitalBean)
            }
        } else if (showLoading) {
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
            val jsonObject = JSONObject()
            jsonObject["sortType"] = 2
            ApiClient.getInstance().postJson(
                "https://service.example/prompter-manager/robot/train/listMyRobot",
                jsonObject.toJSONString(),
                StoreDigitalLoader(this, digitalId),
                10000
            )
        }
    }

    /**
     * Does nothing, not even redraw the adapter, unless the parent fragment is a
     * ChangeDigitalFragment.
     */
    fun updateParentDigital(digitalBean: DigitalBean?) {
        val parent = parentFragment as? ChangeDigitalFragment
        parent?.let {
            it.changeDigital(digitalBean)
            adapter?.notifyDataSetChanged()
        }
    }
    
    /**
     * Example: pageIndex 0 with a group id of 7 sends page 1, size 15, groupId 7 and showLimit
     * false.
     */
    fun loadStorePage() {

        val jsonObject = JSONObject()
        jsonObject["page"] = pageIndex + 1
        jsonObject["size"] = pageSize
        storeGroup?.let {
            if (it.id > 0) {
                jsonObject["groupId"] = it.id
            }
        }
        jsonObject["showLimit"] = false

        ApiClient.getInstance().postJson(
            "https://service.example/prompter-manager/robotMarket/listRobotMarket",
            jsonObject.toJSONString(),
            StorePageCallback(this),
            -1
        )
    }

    inner class StorePageCallback(private val owner: ChangeStoreDigitalFragment) : ResponseHandler() {

        /**
         * Stops the spinner and shows the empty layout only when nothing has been loaded, so items
         * from earlier pages stay visible.
         */
        override fun onFailure(msg: String) {
            super.onFailure(msg)
            owner.runOnUiThreadIfAdded {
                if (owner.view == null) return@runOnUiThreadIfAdded
                owner.requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false
                owner.requireView().findViewById<RecyclerView>(R.id.rv).visibility = if (owner.storeItems.size == 0) View.GONE else View.VISIBLE
                owner.requireView().findViewById<View>(R.id.layout_empty).visibility = if (owner.storeItems.size == 0) View.VISIBLE else View.GONE
            }
        }
        
        @SuppressLint("SetTextI18n")
        override fun onSuccess(rst: JSONObject) {
            try {
                // code and msg are read before the hop to the UI thread, so errors while reading
                // them are caught below.
                val code = JsonUtil.toInteger(rst["code"])
                val msg = rst.getString("msg")
                owner.runOnUiThreadIfAdded {
                    // A missing or non-zero code only shows msg as a toast and leaves storeItems
                    // unchanged.
                    if (code != null && code == 0) {
                        val recordsString = rst.getJSONObject("data").getString("records")
                        val records = JsonParser.parseArray(recordsString, TorreVioStoreItem::class.java)
                        synchronized(owner.storeItems) {
                            if (recordsString != null) {
                                // Page 0 replaces the list and later pages append to it.
                                if (owner.pageIndex == 0) {
                                    owner.storeItems.clear()
                                }
                                owner.storeItems.addAll(records)
                                owner.hasMore = records.size >= owner.pageSize

                                owner.adapter?.run {
                                    items.clear()
                                    items.addAll(owner.storeItems)
                                }
                                owner.adapter?.notifyDataSetChanged()
                            }
                        }
                    } else {
                        ToastUtil.showToast(msg)
                    }

                    // The view can be gone by the time the posted action runs.
                    if (owner.view == null) return@runOnUiThreadIfAdded
                    owner.requireView().findViewById<RecyclerView>(R.id.rv).visibility = if (owner.storeItems.size == 0) View.GONE else View.VISIBLE
                    owner.requireView().findViewById<View>(R.id.layout_empty).visibility = if (owner.storeItems.size == 0) View.VISIBLE else View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                owner.runOnUiThreadIfAdded {
                    if (owner.view == null) return@runOnUiThreadIfAdded
                    owner.requireView().findViewById<SwipeRefreshLayout>(R.id.srl).isRefreshing = false
                }
            }
        }
    }

    companion object {
        /**
         * The action is dropped when the fragment is not added; otherwise it is posted through the
         * hosting activity.
         */
        inline fun ChangeStoreDigitalFragment.runOnUiThreadIfAdded(crossinline action: () -> Unit) {
            if (isAdded) requireActivity().runOnUiThread { action() }
        }

        /**
         * Same added check for a plain Runnable.
         */
        fun runOnUiThreadIfAdded(fragment: ChangeStoreDigitalFragment, action: Runnable) {
            if (fragment.isAdded) fragment.requireActivity().runOnUiThread(action)
        }
    }
}
