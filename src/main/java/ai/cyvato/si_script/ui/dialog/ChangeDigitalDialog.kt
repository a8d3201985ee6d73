/*
 * Bottom sheet for switching a digital figure, with two panels: a first panel shown on every
 * show(), and a scene panel that bindDigitalBean swaps in to list the scenes of the chosen bean.
 * On show() the dialog passes its listener and extra item list to any ChangeDigitalFragment held
 * by the host activity's fragment manager. A lazily built SceneAdapter answers its selection
 * queries from sceneCallback and forwards picks to it. One shared ConfirmDialog is raised when a
 * pick yields no bean, and the close button returns from the scene panel to the first panel
 * without dismissing.
 */
package ai.cyvato.si_script.ui.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.digital.bean.DigitalSceneBean
import ai.cyvato.si_script.bean.videomodel.ChangeDigitalItemBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.fragment.digital.ChangeDigitalFragment
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.digital.adapter.SceneAdapter
import app.dialog.ChangeDigitalCallback
import app.dialog.ChangeDigitalDialogFragment as ChangeDigitalContract
import app.ui.dialog.ConfirmDialog
import app.login.util.TouchUtil

class ChangeDigitalDialog(
    val mContext: Context,
    val sceneCallback: ChangeDigitalContract.ChangeDigitalListener?,
    val itemList: ArrayList<ChangeDigitalItemBean>?
) : Dialog(mContext) {

    /**
     * Created on the first bindDigitalBean call and reused afterwards; it stays null until then.
     */
    var adapter: SceneAdapter? = null
    /**
     * Built the first time onSceneSelected needs it and reused afterwards, so repeated prompts
     * share one instance.
     */
    var confirmDialog: ConfirmDialog? = null

    val dialogView: View =
        LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context))
            .inflate(R.layout.dialog_change_digital, null)

    init {
        setContentView(dialogView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window? = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            this.setCancelable(true)
            this.setCanceledOnTouchOutside(true)
        }
    }

    fun bindDigitalBean(digitalBean: DigitalBean) {
        findViewById<LinearLayout>(R.id.layout_change_digital1).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layout_change_digital2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_change_scene_name).text = digitalBean.robotName

        // The adapter and its RecyclerView binding are set up only once, and later calls only
        // replace its data.
        if (adapter == null) {
            adapter = SceneAdapter(mContext, object : SceneAdapter.SceneSelectListener {
                // Each selection query falls back to -1, or to an empty string for the code, when
                // there is no callback.
                override fun getSelectedSceneId(): Int {
                    return sceneCallback?.getMaxCount() ?: -1
                }

                override fun getSelectedBeanId(): Int {
                    return sceneCallback?.getSelectedIndex() ?: -1
                }

                override fun getSelectedSceneCode(): String {
                    return sceneCallback?.getHint() ?: ""
                }

                override fun onSceneSelected(bean: DigitalBean?, sceneId: Int) {
                    // A non-null bean is forwarded to the callback and the list is redrawn to show
                    // the new selection. Returning here skips the confirmation path entirely.
                    if (bean != null) {
                        sceneCallback?.onItemChanged(bean, sceneId)
                        adapter?.let {
                            it.notifyDataSetChanged()
                            return
                        }
                    }
                    // No selection or no adapter: ask for confirmation instead
                    if (confirmDialog == null) {
                        confirmDialog = ConfirmDialog(mContext, ChangeDigitalCallback(this@ChangeDigitalDialog), false)
                    }
                    // The prompt's texts are applied again every time it is needed, not only when
                    // it is first created.
                    confirmDialog?.apply {
                        title = mContext.getString(R.string.tv_recording_back_title)
                        setMessage(mContext.getString(R.string.tv_cancel_digital_tip))
                        cancelText = mContext.getString(R.string.tv_cancel)
                        confirmText = mContext.getString(R.string.tv_confirm)
                    }
                    // Checking isShowing prevents a second show() while the prompt is already on
                    // screen.
                    if (confirmDialog != null && !confirmDialog!!.isShowing) {
                        confirmDialog!!.show()
                    }
                }
            })
            findViewById<RecyclerView>(R.id.rv_change_scene).adapter = adapter
        }
        // Each bind scrolls back to the top, so a new bean's scenes start from the first item.
        findViewById<RecyclerView>(R.id.rv_change_scene).scrollToPosition(0)
        adapter?.selectedBean = digitalBean
        adapter?.let {
            val sceneList: List<DigitalSceneBean>? = digitalBean.sceneList
            // Scenes are replaced, not appended, and a null sceneList leaves the list empty. For
            // example, binding a bean with 3 scenes after one with 5 shows exactly 3.
            it.scenes.clear()
            if (sceneList != null) {
                it.scenes.addAll(sceneList)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    override fun show() {
        super.show()
        // Every show resets to the first panel, so a scene panel left open before dismissing is
        // not restored.
        findViewById<LinearLayout>(R.id.layout_change_digital).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_change_digital1).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layout_change_digital2).visibility = View.GONE

        // The fragments are searched only when the context is a BaseActivity. Each
        // ChangeDigitalFragment found gets the same listener and item list, and any other context
        // skips this wiring.
        if (mContext is BaseActivity) {
            val fragmentManager: FragmentManager =
                mContext.supportFragmentManager
            for (fragment in fragmentManager.fragments) {
                if (fragment is ChangeDigitalFragment) {
                    fragment.changeListener = sceneCallback
                    fragment.extraDigitalList = itemList
                }
            }
        }

        findViewById<LinearLayout>(R.id.layout_hide_change_digital).setOnClickListener(::onClick)
        findViewById<ImageView>(R.id.change_scene_close).setOnClickListener(::onClick)
    }

    private fun onClick(view: View) {
        // Clicks take effect only when TouchUtil.isFastClick() returns true.
        if (TouchUtil.isFastClick()) {
            when (view.id) {
                R.id.layout_hide_change_digital -> {
                    dismiss()
                }

                // Closing the scene panel brings back the first panel but leaves the dialog open.
                R.id.change_scene_close -> {
                    findViewById<LinearLayout>(R.id.layout_change_digital1).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.layout_change_digital2).visibility = View.GONE
                }
            }

        }

    }
}
