/*
 * Drives a screen for buying or redeeming time for a chosen digital item. On the first resume
 * after the view is created it wires the click handlers, the plan list adapter, the radio group
 * and a BuyDigitalTimeManager. It then starts requests for the owned list, the remaining duration,
 * the account info and the duration plan list. The owned list is first rebuilt from an ACache
 * copy, then replaced when DigitalListCallback stores a fresh response and rebuilds digitalItems
 * and digitalBeans on the UI thread. Network callbacks reach the views only through
 * runOnUiThread2, which drops the work once the fragment is detached.
 */
package app.digital.purchase

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity
import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.DialogItemBean
import ai.cyvato.si_script.bean.digital.BuyDigitalTimeItemBean
import ai.cyvato.si_script.bean.digital.RestTimeBean
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.notify.NotifyBean
import ai.cyvato.si_script.bean.notify.NotifyEnum
import ai.cyvato.si_script.manager.BuyDigitalTimeManager
import ai.cyvato.si_script.ui.activity.pririro.DigitalListActivity
import ai.cyvato.si_script.ui.dialog.ExchangeDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callback.HttpClient as ApiClient
import app.callback2.Callback
import app.carousel.BaseFragment
import app.login.util.ACache
import app.login.util.TouchUtil
import app.ui.dialog.CategoryDialog
import app.ui.dialog.ConfirmDialog
import app.digital.adapter.BuyDigitalTimeAdapter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.util.TypeUtils
import java.util.ArrayList
import java.util.HashMap

class RechargeTimeFragment : BaseFragment() {
    companion object {
        /**
         * loadDigitalList's cache path and RestTimeCallback accept a response only when its code
         * field equals this value.
         */
        const val defaultValue = 0
    }
    var rootView: View? = null
    /**
     * True from onCreateView until onResume finishes its setup, so listeners, the adapter and the
     * requests are set up once per created view rather than on every resume.
     */
    var needRefresh: Boolean = true
    /**
     * Entries offered in the selection dialog. They are rebuilt together with digitalBeans, one
     * entry per kept bean, under the same id.
     */
    var digitalItems:ArrayList<DialogItemBean> = ArrayList()
    /**
     * Full beans by id, so an item picked in the dialog can be turned back into the DigitalBean
     * passed to pay.
     */
    var digitalBeans:HashMap<Int,DigitalBean> = HashMap()
    var selectDialog: CategoryDialog? = null
    /**
     * Current pick from digitalItems. It stays null until refreshDigitalView defaults it to the
     * first item, and its id becomes the robotId query in loadAvailableDuration.
     */
    var selectedItem:DialogItemBean? = null
    var rechargeAdapter: BuyDigitalTimeAdapter? = null
    /**
     * Chosen plan from the recharge list. While it is null, payment is refused with a toast and
     * the confirm button shows the disabled background.
     */
    var selectedDigital:BuyDigitalTimeItemBean? = null
    var buyManager:BuyDigitalTimeManager? = null
    var exchangeDialog: ExchangeDialog? = null
    /**
     * Created lazily and kept, so refreshDigitalView's automatic prompt fires only while this is
     * still null.
     */
    var noDigitalDialog:ConfirmDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_recharge_time, container,false)
        rootView = root
        // A recreated view needs its listeners and adapter attached again, so the next onResume
        // repeats the setup.
        needRefresh = true
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the notify entry added in onResume under the same hashCode key. It is called
        // from both onDestroyView and onDestroy, so a destroyed view stops receiving DIGITAL
        // notifications.
        SiScript.removeNotify(hashCode())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SiScript.removeNotify(hashCode())
    }

    override fun onResume() {
        super.onResume()
        if(needRefresh) {
            // Fills digitalItems from the cache straight away and starts the network reload
            // without refreshing the view.
            loadDigitalList(false)
            requireView().findViewById<TextView>(R.id.tv_jump_to_mini_app).setOnClickListener(::onClick)
            requireView().findViewById<ConstraintLayout>(R.id.layout_digital).setOnClickListener(::onClick)
            requireView().findViewById<TextView>(R.id.tv_confirm_pay).setOnClickListener(::onClick)
            requireView().findViewById<TextView>(R.id.tv_go_to_exchange).setOnClickListener(::onClick)
            rechargeAdapter = BuyDigitalTimeAdapter(activity).apply {
                listener = DigitalTimeSelectListener(this@RechargeTimeFragment)
            }
            requireView().findViewById<RecyclerView>(R.id.rv_recharge).adapter = rechargeAdapter
            requireView().findViewById<RadioGroup>(R.id.rg_time).setOnCheckedChangeListener(ExclusiveGroupCheckListener(this))
            // The manager gets the confirm button and the RECHARGE scene, and onClick calls its
            // pay method.
            buyManager = BuyDigitalTimeManager(activity, requireView().findViewById<TextView>(R.id.tv_confirm_pay), BuyDigitalTimeManager.Scene.RECHARGE, BuyDigitalTimeListener(this))
            loadAvailableDuration()
            ApiClient.getInstance().get("https://api.service.example/app-manager/diamondPlan/getDurationPlanList",DigitalTimeCallback(this))
            // On a DIGITAL notification the owned list is reloaded with refresh on, but only while
            // the exclusive option is checked.
            SiScript.addNotify(hashCode(), NotifyBean(requireView().findViewById<RecyclerView>(R.id.rv_recharge),
                NotifyEnum.DIGITAL, Callback { _ ->
                    if(requireView().findViewById<RadioButton>(R.id.rb_exclusive).isChecked) loadDigitalList(true)
                }
            ))
            needRefresh = false
        }
    }

    fun onClick(view: View) {
        // Clicks are ignored whenever TouchUtil.isClickable() returns false.
        if (TouchUtil.isClickable()) {
            when (view.id) {
                R.id.layout_digital -> {
                    if (digitalItems.isEmpty()) {
                        showNoDigitalDialog()
                    } else {
                        // An open dialog is dismissed and the same instance reused. Its selectedId
                        // is updated so it marks the current pick, with -1 meaning no pick.
                        selectDialog?.dismiss()
                        if (selectDialog == null) {
                            selectDialog = CategoryDialog(activity, digitalItems, selectedItem?.id ?: -1,
                                DigitalSelectListener(this), DigitalDialogActionListener(this))
                        }
                        selectDialog?.selectedId = selectedItem?.id ?: -1
                        if (selectDialog?.isShowing != true) {
                            selectDialog?.show()
                        }
                    }
                }
                R.id.tv_jump_to_mini_app -> {
                    WXEntryActivity.launchMiniProgram(activity, "pages/codeAudit/codeAudit.html")
                }
                R.id.tv_confirm_pay -> {
                    if (selectedDigital == null) {
                        app.media.MediaUtil.showToast(getString(R.string.tv_buy_digital_time_choose_empty))
                    } else {
                        // With the general option checked no digital bean is passed. Otherwise the
                        // bean matching selectedItem's id is passed, which is null when nothing is
                        // picked.
                        buyManager?.pay(
                            if (requireView().findViewById<RadioButton>(R.id.rb_general).isChecked) null
                            else selectedItem?.let { digitalBeans[it.id] },
                            selectedDigital
                        )
                    }
                }
                R.id.tv_go_to_exchange -> {
                    if (exchangeDialog == null) {
                        exchangeDialog = ExchangeDialog(activity, ExchangeDialogCallback(this), ExchangeDialog.ExchangeEnum.DIGITAL_TIME)
                    }
                    // Title and hint are set on every open, the reused instance included, before
                    // the current plan is handed over.
                    exchangeDialog?.dialogTitle = getString(R.string.tv_input_exchange_code)
                    exchangeDialog?.hint = getString(R.string.tv_recharge_time_exchange_code_hint)
                    if (exchangeDialog?.isShowing != true) {
                        if (exchangeDialog != null && !requireView().findViewById<RadioButton>(R.id.rb_general).isChecked) {
                            // the looked-up bean is not used
                            selectedItem?.let { digitalBeans[it.id] }
                        }
                        exchangeDialog?.selectedTimeItem = selectedDigital
                        exchangeDialog?.show()
                    }
                }
            }
        }
    }

    fun loadDigitalList(refresh:Boolean){
        // Raw response from the last list request, as written by DigitalListCallback.
        val a2Digital = ACache.get(activity).getAsString("personalDigitalData2")
        if(!TextUtils.isEmpty(a2Digital)){
            val rst = JSON.parseObject(a2Digital)
            var code = TypeUtils.castToInt(rst["code"])
            // Example: a cached body with code 0 and a data array is parsed and filtered, and only
            // beans whose clientShowStatus is 40 and whose freeFlag is false are kept. Any other
            // code, or an empty cache, leaves both collections untouched.
            if(code!=null&&code== defaultValue){
                DigitalBean.filter(JSON.parseArray(rst.getString("data"), DigitalBean::class.java),false)?.let { result ->
                    digitalItems.clear()
                    digitalBeans.clear()
                    result.forEach {
                        if(it.clientShowStatus== 40 && !it.freeFlag){
                            digitalItems.add(DialogItemBean(it.id,it.robotName,it.robotName))
                            digitalBeans.put(it.id,it)
                        }
                    }
                }

            }
        }
        val params = JSONObject()
        params.put("sortType",1)
        // The network request runs whether or not the cache was usable. refresh is passed through
        // so that only notification-driven reloads call refreshDigitalView when the response
        // arrives.
        ApiClient.getInstance().postJson("https://api.service.example/app-manager/robot/train/listMyRobot",params.toJSONString(),DigitalListCallback(refresh),10000)
    }

    fun loadAvailableDuration(){
        // With no selected item the robotId parameter is left empty. RestTimeCallback fills the
        // remaining-time views from the first response.
        ApiClient.getInstance().get("https://api.service.example/app-manager/synthesis/getAvailableDuration?robotId=" + (selectedItem?.id ?: ""),RestTimeCallback())
        ApiClient.getInstance().postJson("https://api.service.example/app-manager/purchase/account","",AccountInfoCallback(this),-1)
    }

    fun refreshDigitalView() {
        // Defaults to the first item so the name view and the duration query have a target. With
        // an empty list selectedItem stays null and the name shows empty.
        if (selectedItem == null && digitalItems.isNotEmpty()){
            selectedItem = digitalItems[0]
        }
        loadAvailableDuration()
        requireView().findViewById<TextView>(R.id.tv_digital_name).text = selectedItem?.name
        requireView().findViewById<ConstraintLayout>(R.id.layout_digital).visibility = View.VISIBLE
        // INVISIBLE hides the exchange link while keeping its layout space.
        requireView().findViewById<TextView>(R.id.tv_go_to_exchange).visibility = View.INVISIBLE
        // Once noDigitalDialog exists, this path never shows the prompt again, though a
        // layout_digital click with an empty list still does.
        if(requireView().findViewById<RadioButton>(R.id.rb_exclusive).isChecked&&noDigitalDialog==null&&digitalItems.isEmpty()){
            showNoDigitalDialog()
        }
    }

    fun runOnUiThread2(runnable: Runnable) {
        // Callbacks may arrive after the fragment is detached, when requireActivity would throw,
        // so the task is dropped instead.
        if (isAdded) {
            requireActivity().runOnUiThread(runnable)
        }
    }

    fun updateConfirmButton(){
        // Only the background changes. onClick still checks selectedDigital itself and shows a
        // toast when it is null.
        requireView().findViewById<TextView>(R.id.tv_confirm_pay).background = activity.getDrawable(if(selectedDigital!=null) R.drawable.bg_digital_man_bottom_button else R.drawable.bg_digital_man_bottom_button_disable)
    }

    fun showNoDigitalDialog(){
        if(noDigitalDialog==null){
            // Confirm closes the dialog and opens DigitalListActivity; cancel only closes it.
            noDigitalDialog = ConfirmDialog(activity,object : ConfirmDialog.ConfirmDialogListener{
                override fun onConfirm(msg: String?, vararg args: Any?) {
                    noDigitalDialog?.dismiss()
                    startActivity(Intent(activity, DigitalListActivity::class.java))
                }

                override fun onCancel(msg: String?, vararg args: Any?) {
                    noDigitalDialog?.dismiss()
                }

            }, false)
            noDigitalDialog?.run {
                title = resources.getString(R.string.tv_tip)
                setMessage(resources.getString(R.string.tv_recharge_time_no_digital_tip))
                cancelText = resources.getString(R.string.tv_new_user_refuse)
                confirmText = resources.getString(R.string.tv_go_to_watch)
            }
        }
        if(noDigitalDialog?.isShowing != true){
            noDigitalDialog?.show()
        }
    }

    fun updateRestTimeVisibility(){
        // Hides the minute value and its label whenever the minute text is exactly "0", whichever
        // task wrote it.
        requireView().findViewById<TextView>(R.id.tv_rest_time_min_label).visibility = if("0"==requireView().findViewById<TextView>(R.id.tv_rest_time_min).text) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_rest_time_min).visibility = if("0"==requireView().findViewById<TextView>(R.id.tv_rest_time_min).text) View.GONE else View.VISIBLE
    }

    fun clearSelection(){
        // -1 means no selection in the adapter, the same convention the selection dialog uses.
        rechargeAdapter?.selectedId = -1
        rechargeAdapter?.notifyDataSetChanged()
        selectedDigital = null
        updateConfirmButton()
        // Remaining time is requested again after the selection is cleared.
        loadAvailableDuration()
    }

    inner class RestTimeCallback : BaseFragment.ResponseHandler(){
        override fun onSuccess(rst: JSONObject) {
            try {
                var codeInt = TypeUtils.castToInt(rst["code"])
                // A response is used only when code equals defaultValue and data is present. Parse
                // errors are caught and printed, leaving the views as they were.
                if(codeInt!=null&&codeInt== defaultValue&& rst.getString("data") !=null){
                    var bean = JSON.parseObject(rst.getString("data"), RestTimeBean::class.java)
                    runOnUiThread2(RestTimeUpdateTask(bean))
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        override fun onFailure(msg: String?) {
            super.onFailure(msg)
            runOnUiThread2(ZeroRestTimeTask())
        }

        inner class ZeroRestTimeTask : Runnable {
            override fun run() {
                // After both fields are set to "0", updateRestTimeVisibility hides the minute
                // value and its label, while the seconds stay visible showing 0.
                requireView().findViewById<TextView>(R.id.tv_rest_time_min).text = "0"
                requireView().findViewById<TextView>(R.id.tv_rest_time_second).text = "0"
                updateRestTimeVisibility()
            }
        }

        inner class RestTimeUpdateTask(private val bean:RestTimeBean) : Runnable {
            override fun run() {
                var minute:Long
                var second:Long
                // Exclusive shows the private duration and anything else the public one, both in
                // seconds. Example: 125 gives 2 min 5 s with both shown; 120 gives 2 min with
                // seconds hidden; 45 gives only 45 s; 0 hides the minutes and shows 0 s.
                if(requireView().findViewById<RadioButton>(R.id.rb_exclusive).isChecked){
                    minute = bean.privateDuration/60
                    second = bean.privateDuration%60
                }else{
                    minute = bean.publicDuration/60
                    second = bean.publicDuration%60
                }
                requireView().findViewById<TextView>(R.id.tv_rest_time_min).text = minute.toString()
                requireView().findViewById<TextView>(R.id.tv_rest_time_second).text = second.toString()
                requireView().findViewById<TextView>(R.id.tv_rest_time_min).visibility = if(minute <= 0) View.GONE else View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_rest_time_min_label).visibility = if(minute <= 0) View.GONE else View.VISIBLE
                // Seconds are hidden only when they are zero and minutes exist, so a zero duration
                // still shows 0 s.
                requireView().findViewById<TextView>(R.id.tv_rest_time_second).visibility = if(second <= 0 && minute > 0) View.GONE else View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_rest_time_second_label).visibility = if(second <= 0 && minute > 0) View.GONE else View.VISIBLE
                updateRestTimeVisibility()
            }

        }

    }

    inner class DigitalListCallback(private val refresh:Boolean) : BaseFragment.ResponseHandler() {
        override fun onSuccess(rst: JSONObject) {
            try {
                // put overwrites the old cache file, so the next loadDigitalList starts from this
                // response.
                ACache.get(activity).put("personalDigitalData2",rst.toJSONString())
                // The response is cached before any code check. Filtering mirrors
                // loadDigitalList's cache path, but the collections are rebuilt inside a posted
                // task so they change only on the UI thread.
                DigitalBean.filter(JSON.parseArray(rst.getString("data"), DigitalBean::class.java),false)?.let { result ->
                    runOnUiThread2(Runnable {
                        digitalItems.clear()
                        digitalBeans.clear()
                        result.forEach {
                            if(it.clientShowStatus== 40 && !it.freeFlag){
                                digitalItems.add(DialogItemBean(it.id,it.robotName,it.robotName))
                                digitalBeans.put(it.id,it)
                            }
                        }
                    })
                }
                // Posted after the rebuild task, so refreshDigitalView reads the new lists. If
                // filter returns null, the refresh still runs on the old lists.
                if(refresh) {
                    class RefreshViewTask : Runnable {
                        override fun run() {
                            refreshDigitalView()
                        }

                    }
                    runOnUiThread2(RefreshViewTask())
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
