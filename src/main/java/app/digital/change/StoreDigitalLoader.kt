/*
 * Receives the user's DigitalBean list for the store fragment. On success it replaces
 * myDigitalBeans with DigitalBean.filter(list, true) and queues findOrFetchDigital for the saved
 * position. Every outcome then closes loadingDialog. Each UI step goes through
 * runOnUiThreadIfAdded, and StoreDigitalReloadTask carries which step to run.
 */
package app.digital.change

import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.ui.fragment.digital.ChangeStoreDigitalFragment
import app.carousel.BaseFragment
import com.alibaba.fastjson.JSONObject

class StoreDigitalLoader(
    val fragment: ChangeStoreDigitalFragment,
    val position: Int
) : ResponseHandler(fragment) {

    override fun onFailure(errorMsg: String) {
        super.onFailure(errorMsg)
        ChangeStoreDigitalFragment.runOnUiThreadIfAdded(
            fragment,
            Runnable { fragment.loadingDialog.dismiss() })
    }

    override fun onSuccess(result: JSONObject?) {
        try {
            // A null result skips the reload, but the finally block still closes the loading
            // dialog.
            if (result != null) {
                val beanList = com.alibaba.fastjson.JSON.parseArray<DigitalBean>(result.getString("data"), DigitalBean::class.java)
                // Clearing before addAll makes each reply a full replacement, not an append.
                fragment.myDigitalBeans.clear()
                fragment.myDigitalBeans.addAll(DigitalBean.filter(beanList, true))
                ChangeStoreDigitalFragment.runOnUiThreadIfAdded(
                    fragment,
                    StoreDigitalReloadTask(0, this)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            ChangeStoreDigitalFragment.runOnUiThreadIfAdded(
                fragment,
                StoreDigitalReloadTask(1, this)
            )
        }
    }

    /** 在界面线程执行：0 重新选中数字人，1 关闭加载框。 */
    class StoreDigitalReloadTask(val kind: Int, val loader: StoreDigitalLoader) : Runnable {
        override fun run() {
            when (kind) {
                0 -> {
                    // This path passes false to findOrFetchDigital, while the dialog and item
                    // callbacks pass true.
                    loader.fragment.findOrFetchDigital(loader.position, false)
                }
                1 -> {
                    loader.fragment.loadingDialog.dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }
}
