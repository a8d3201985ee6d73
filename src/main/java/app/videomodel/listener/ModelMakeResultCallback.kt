/*
 * Loads the digital model list for the make page. On success it replaces the activity's list with
 * the filtered, parsed beans and selects the model for the stored index. In every outcome it
 * closes the loading dialog. UI work is posted as runnables that switch on a kind code.
 */
package app.videomodel.listener

import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity
import app.ui.callback.NetFailToaster
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSON

class ModelMakeResultCallback(
    private val activity: VideoModelMakeActivity,
    private val index: Int
) : ApiCallback(activity) {
    override fun onFailure(url: String?) {
        // On failure, a network-error toast runs and the loading dialog is still closed.
        activity.runOnUiThread(NetFailToaster(this))
        activity.post(ModelMakeRunnable(1, this))
    }

    override fun onSuccess(rst: JSONObject?) {
        // 设置数据源
        try {
            // A null reply skips parsing but still reaches the finally block, so the dialog still
            // closes.
            rst?.apply {
                val bean = JSON.parseArray(getString("data"), DigitalBean::class.java)
                // The list is cleared only after parsing succeeds, so a parse error keeps the old
                // list. An error inside the filter would leave it empty.
                activity.digitalList.clear()
                activity.digitalList.addAll(DigitalBean.filter(bean, true))
                activity.post(ModelMakeRunnable(0, this@ModelMakeResultCallback))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            activity.post(ModelMakeRunnable(1, this))
        }
    }

    private class ModelMakeRunnable(private val kind: Int, private val owner: Any) : Runnable {
        // 选中当前数字人
        override fun run() {
            // Kind 0 selects the model for the stored index and kind 1 dismisses the loading
            // dialog. Any other value does nothing.
            when (kind) {
                0 -> {
                    (owner as ModelMakeResultCallback).activity.selectDigitalById(owner.index, false)
                }
                1 -> {
                    // 关闭当前加载框
                    (owner as ModelMakeResultCallback).activity.loadingDialog.dismiss()
                }
            }
        }
    }
}
