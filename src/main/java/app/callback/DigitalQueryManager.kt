/*
 * Fetches digital-human lists from the server and reports either the lists or their counts to
 * listeners. queryDigital chooses a request by category ordinal. List results go to
 * QueryListener.onLoaded, and errors go to onError. Counts flow through queryDigitalAsync. With
 * isNeedLoad false, it requests the "buyed" list through requestRobotList and
 * QueryResponseHandler, which reports on the UI thread via view.post. With isNeedLoad true, it
 * runs PurchaseTotalRunnable on an executor. That executor and popup are created once per manager
 * and shared by later calls.
 */
package app.callback

import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import android.content.Context
import android.util.Log
import android.view.View
import app.media.MediaUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.util.TypeUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.callback.HttpClient as ApiClient

class DigitalQueryManager(
    private val context: Context,
    val view: View,
    private val category: PropertyCategoryEnum?,
    val listener: QueryListener?
) {
    /**
     * Created on the first queryDigitalAsync call with isNeedLoad true and kept afterwards. Its
     * context is cast to BaseActivity, and that cast throws for any other kind of context.
     */
    var popup: DigitalCountProvider? = null
    /**
     * A single-thread executor made lazily, so PurchaseTotalRunnable tasks from one manager run
     * one at a time in the order submitted.
     */
    private var executor: ExecutorService? = null

    /**
     * 刷新数字人数据
     */
    fun queryDigital() {
        Log.d("QueryDigitalManager", "queryDigital: $category")
        // A null category sends no request and calls no listener. Ordinals above 3 likewise reach
        // the empty else branch and do nothing.
        if (null == category) {
            return
        }
        when (category.ordinal) {
            0 ->                         // 查询最近数字人列表
                queryRecently()

            1 ->                         // 查询已创建的数字人
                queryDigitalByType("customized")

            2 ->                         // 查询已购买的数字人
                queryDigitalByType("buyed")

            3 ->                         // 查询免费数字人
                queryDigitalByType("free")

            else -> {}
        }

    }

    /**
     * The reply is handled by RecentQueryCallback, which receives this manager.
     */
    fun queryRecently() {
        Log.d("QueryDigitalManager", "queryRecently: ")
        val param = JSONObject()
        param["topN"] = 10
        param["sceneFilterFlag"] = 1
        param["robotTypeList"] = arrayOf(0, 2)
        ApiClient.getInstance().postJson(
            "https://api.example/biz-api/data/robot",
            param.toJSONString(),
            RecentQueryCallback(this),
            10000
        )
    }

    /**
     * 查询数字人
     */
    private fun queryDigitalByType(type: String) {
        // The body stays empty; the list type travels only in the query string.
        val param = JSONObject()


        ApiClient.getInstance().postJson(
            "https://api.example/guiyu-prompter-manager/robot/train/listMyRobot?type=" + type,
            param.toJSONString(),
            object : ApiClient.JsonCallback() {
                override fun onSuccess(json: JSONObject?) {
                    Log.d("QueryDigitalManager", "queryDigitalByType onResult: " + json)
                    // A null reply calls neither onLoaded nor onError.
                    if (json != null) {
                        try {
                            val code = TypeUtils.castToInt(json["code"])
                            val msg = json.getString("msg")

                            // Only code 0 is success here. Any other code, or none, shows msg and
                            // calls onError.
                            if (code != null && code == 0) {
                                //查询成功
                                val newDigitals = ArrayList<DigitalBean>()
                                newDigitals.addAll(
                                    JSON.parseArray(
                                        json.getString("data"),
                                        DigitalBean::class.java
                                    )
                                )
                                // Called directly from onSuccess without view.post, so it runs on
                                // whatever thread HttpClient delivers replies on. The toast, by
                                // contrast, is posted to the view.
                                listener?.onLoaded(newDigitals)
                            } else {
                                //查询失败
                                view?.post {
                                    MediaUtil.showToast(msg)
                                }
                                listener?.onError()
                            }
                        } catch (e: Exception) {
                            // A parse failure of the data array is reported as onError, the same
                            // as a failed query.
                            e.printStackTrace()
                            listener?.onError()
                        }
                    }
                }

                override fun onAuthError(json: JSONObject?) {
                    listener?.onError()
                }

                override fun onUpdateRequired(json: JSONObject?) {
                    listener?.onError()
                }

                override fun onFailure(msg: String?) {
                    listener?.onError()
                }
            },
            10000
        )
    }


    /**
     * Carries one count request. index is handed back unchanged to CountListener, and refresh is
     * the isNeedLoad flag from queryDigitalAsync.
     */
    private inner class QueryResponseHandler(
        private val type: String,
        private val listener: CountListener?,
        private val index: Int,
        private val refresh: Boolean
    ) : ApiClient.JsonCallback() {
        override fun onFailure(msg: String?) {
            view?.post {
                // On a network failure, a "buyed" request reports a count of 0 for its index. Any
                // other type passes 0 on to queryDigitalAsync instead.
                if (type == "buyed") {
                    listener?.onSelected(index, 0)
                } else {
                    queryDigitalAsync(this@DigitalQueryManager, refresh, 0, listener)
                }
            }
        }

        override fun onSuccess(json: JSONObject?) {
            Log.d("QueryDigitalManager", "queryDigitalByType onResult: " + json)
            if (json != null) {
                try {
                    val code = TypeUtils.castToInt(json["code"])
                    val msg = json.getString("msg")

                    if (code != null && code == 0) {
                        //查询成功
                        val newDigitals = ArrayList<DigitalBean>()
                        newDigitals.addAll(
                            JSON.parseArray(
                                json.getString("data"),
                                DigitalBean::class.java
                            )
                        )
                        // The reply is parsed on the callback thread, but reporting switches to
                        // the UI thread through view.post.
                        view?.post {
                            if (type == "buyed") {
                                listener?.onSelected(index, newDigitals.size)
                            } else {
                                //就只在列表刷新时执行过滤工作
                                //弹窗的时候就仅仅需要总数即可，没必要过滤
                                if (!refresh) {
                                    // Because this runs only when refresh is false, the third
                                    // argument is always true here. With refresh true, the
                                    // unfiltered total is passed on.
                                    val filterDigitals = DigitalBean.filterByCategory(
                                        newDigitals,
                                        category,
                                        !refresh
                                    )
                                    newDigitals.clear()
                                    newDigitals.addAll(filterDigitals)
                                }
                                // The resulting count is passed in queryDigitalAsync's index
                                // position.
                                queryDigitalAsync(
                                    this@DigitalQueryManager,
                                    refresh,
                                    newDigitals.size,
                                    listener
                                )
                            }
                        }
                    } else {
                        //查询失败
                        view?.post {
                            if (type == "buyed") {
                                listener?.onSelected(index, 0)
                            } else {
                                queryDigitalAsync(this@DigitalQueryManager, refresh, 0, listener)
                            }
                            // The toast follows the count report, so listeners get their 0 even
                            // when the server rejected the query.
                            MediaUtil.showToast(msg)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    view?.post {
                        if (type == "buyed") {
                            listener?.onSelected(index, 0)
                        } else {
                            queryDigitalAsync(this@DigitalQueryManager, refresh, 0, listener)
                        }
                    }
                }
            }
        }

        /**
         * Auth errors and update-required replies are ignored, so neither onSelected nor
         * queryDigitalAsync follows them.
         */
        override fun onAuthError(json: JSONObject?) {}

        override fun onUpdateRequired(json: JSONObject?) {}
    }

    /**
     * 返回查询到的数字人数量
     */
    interface CountListener {
        fun onSelected(index: Int, count: Int)
    }

    interface QueryListener {
        fun onLoaded(newDigitals: ArrayList<DigitalBean>)

        fun onError()
    }

    companion object {
        fun queryDigitalAsync(
            host: DigitalQueryManager,
            isNeedLoad: Boolean,
            index: Int,
            listener: CountListener?
        ) {
            // Example: queryDigitalAsync(host, false, 3, l) sends a "buyed" request with index 3,
            // and a success reply holding 5 items ends in l.onSelected(3, 5).
            if (!isNeedLoad) {
                host.requestRobotList(isNeedLoad, index, "buyed", listener)
            } else {
                // Created on first use only, so all later calls share one executor.
                if (null == host.executor) {
                    host.executor = Executors.newSingleThreadExecutor()
                }
                if (null == host.popup) {
                    host.popup = DigitalCountProvider(host.context as BaseActivity?, host.view, null)
                }
                // The runnable gets the same host, flag, index and listener that were passed in
                // here.
                host.executor?.execute(
                    PurchaseTotalRunnable(
                        host,
                        isNeedLoad,
                        index,
                        listener
                    )
                )
            }
        }
    }

    fun requestRobotList(
        isNeedLoad: Boolean,
        index: Int,
        type: String,
        listener: CountListener?
    ) {
        // The request has an empty body, and the response is routed through QueryResponseHandler
        // with refresh set to isNeedLoad.
        val param = JSONObject()
        ApiClient.getInstance().postJson(
            "https://api.example/guiyu-prompter-manager/robot/train/listMyRobot?type=" + type,
            param.toJSONString(),
            QueryResponseHandler(type, listener, index, isNeedLoad),
            10000
        )
    }
}
