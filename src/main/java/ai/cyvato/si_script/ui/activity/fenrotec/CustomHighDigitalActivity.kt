/*
 * Screen listing the high digital custom types to choose from. All setup happens once, in the
 * first onResume. It wires the title back listener, takes an optional DigitalPkg from the intent
 * and fills DigitalTypeAdapter with the full type list from HighDigitalCustomTypeEnum, with
 * CustomTypeSelectListener receiving selections. It also builds a DigitalPurchaseHelper anchored
 * on the title view and registers an UnfinishedDialogCallback on it.
 */
package ai.cyvato.si_script.ui.activity.fenrotec

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum
import ai.cyvato.si_script.bean.digital.DigitalPkg
import ai.cyvato.si_script.ui.activity.common.BaseActivity

import android.os.Bundle

import app.callback.DigitalPurchaseHelper
import app.fenrotec.callbacks.CustomHighDigitalBackListener
import app.fenrotec.callbacks.CustomTypeSelectListener
import app.fenrotec.callbacks.UnfinishedDialogCallback
import app.digital.typepicker.DigitalTypeAdapter
import androidx.recyclerview.widget.RecyclerView
import ai.cyvato.si_script.ui.view.GeneralTitleLayout


class CustomHighDigitalActivity : BaseActivity() {
    /**
     * Cleared after the first setup so that later resumes do not rebuild the adapter or the
     * purchase helper.
     */
    private var mInitPending = false

    var mDigitalPkg: DigitalPkg? = null;


    private var mTypeAdapter: DigitalTypeAdapter? = null;

    var mAldaTorManager: DigitalPurchaseHelper? = null
    private val layout_title by lazy { findViewById<GeneralTitleLayout>(R.id.layout_title) }
    private val recyclerview by lazy { findViewById<RecyclerView>(R.id.recyclerview) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_high_digital)
        mInitPending = true
    }


    override fun onResume() {
        super.onResume()
        if (mInitPending) {
            //标题
            layout_title.setClickListener(CustomHighDigitalBackListener(this))
            //intent 带过来的默认数据
            if (intent != null && (intent.getSerializableExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN") != null)) {
                mDigitalPkg =
                    intent.getSerializableExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN") as DigitalPkg?


            }
//监听：
            var digitalChangeListener = CustomTypeSelectListener(this);
            mTypeAdapter = DigitalTypeAdapter(mContext, digitalChangeListener);

            //具体类型布局数据
            var topicList = HighDigitalCustomTypeEnum.getAllTypeList();
            // Clearing before addAll leaves the adapter holding exactly the enum's list. A null
            // list leaves it empty.
            mTypeAdapter?.items?.clear()
            if (topicList != null) {
                mTypeAdapter?.items?.addAll(topicList)
            }
            recyclerview?.adapter = mTypeAdapter


            //权益类初始化：不管要不要弹都要初始化
            mAldaTorManager = DigitalPurchaseHelper(
                mContext,
                layout_title, null, null
            )
            // The callback receives this activity. The helper's own null arguments are passed as
            // shown.
            mAldaTorManager?.setUnfinishedDialogCallback(
                UnfinishedDialogCallback(
                    this
                )
            )
            mInitPending = false
        }
    }




}
