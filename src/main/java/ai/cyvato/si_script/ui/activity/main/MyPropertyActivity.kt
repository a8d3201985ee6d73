/*
 * Shows the user's assets as a tab strip above a ViewPager2 whose pages are fragments chosen by
 * tab index. onCreate only inflates the layout. All view setup runs in the first onResume, guarded
 * by needsInit. The ActivityBean from the launch intent picks the starting tab, and its
 * mMyPropertyEnum is passed to the voice and digital-human pages. Tab and page events go to
 * listener objects that receive this activity.
 */
package ai.cyvato.si_script.ui.activity.main

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.main.MyPropertyTabEnum
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.fragment.myproperty.ModelListCategoryFragment
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.main.listener.PropertyPageChangeListener
import app.main.listener.PropertyTabListener
import app.property.category.DigitalPropertyFragment
import app.property.category.PropertyCategoryFragment
import app.main.ui.MyPropertyTabAdapter
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * 我的资产
 */
class MyPropertyActivity : BaseActivity() {

    /**
     * Set from the launch intent in onResume. It stays null when the extra is absent, so no tab is
     * preselected and pages get a bean without mMyPropertyEnum.
     */
    private var activityBean: ActivityBean? = null

    var adapter: MyPropertyTabAdapter? = null

    /**
     * These lazy view lookups resolve on first use, so they must not be touched before
     * setContentView in onCreate.
     */
    private val layout_title by lazy { findViewById<GeneralTitleLayout>(R.id.layout_title) }
    private val rv_tab by lazy { findViewById<RecyclerView>(R.id.rv_tab) }
    private val vp by lazy { findViewById<ViewPager2>(R.id.vp) }

    /**
     * The platform calls onRestoreInstanceState before onResume when the activity is recreated
     * from saved state, so this flag is already set at the first onResume.
     */
    private var stateRestored = false

    /**
     * Makes the setup in onResume run once per activity instance. The end of that setup clears it.
     */
    private var needsInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_property)
        needsInit = true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Log.d(TAG, "onViewStateRestored")
        stateRestored = true
    }

    override fun onResume() {
        super.onResume()
        if (needsInit) {
            val intent = intent
            if (null != intent && intent.hasExtra("INTENT_KEY_ACTIVITY_BEAN")) {
                // The cast throws if the extra holds anything other than an ActivityBean.
                activityBean = intent.getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN") as ActivityBean
            }

            layout_title.setClickListener(::finish)

            // With swiping off, the page changes only through code that sets currentItem.
            vp.isUserInputEnabled = false
            // 设置标签栏
            adapter = MyPropertyTabAdapter(
                mContext,
                PropertyTabListener(this)
            )
            adapter?.let { adapter ->
                val tabs: List<MyPropertyTabEnum> = MyPropertyTabEnum.getMainPage()
                // The list is cleared first so the adapter holds exactly the main-page tabs once.
                adapter.tabs.clear()
                adapter.tabs.addAll(tabs)
                rv_tab.adapter = adapter
            }

            initViewPager()

            // 状态恢复后重新设置 ViewPager 适配器
            if (stateRestored) {
                // After recreation, the pager adapter is replaced a second time with a fresh
                // instance.
                initViewPager()
                stateRestored = false
            }

            vp.registerOnPageChangeCallback(PropertyPageChangeListener(this))

            // Example: an enum with mIndex 1 marks tab 1 selected, redraws the tab strip and moves
            // the pager to page 1. With no bean or enum, nothing is preselected.
            activityBean?.mMyPropertyEnum?.let {
                adapter?.selectedIndex = it.mIndex
                adapter?.notifyDataSetChanged()
                vp.currentItem = it.mIndex
            }
            needsInit = false
        }
    }

    private fun initViewPager() {
        vp.adapter = object : FragmentStateAdapter(
            supportFragmentManager,
            lifecycle
        ) {
            override fun getItemCount(): Int {
                return MyPropertyTabEnum.getMainPage().size
            }

            override fun createFragment(position: Int): Fragment {
                // Positions are matched against each enum's mIndex. A position equal to neither
                // MY_SOUND's nor MY_DIGITAL's index gets a ModelListCategoryFragment.
                return when (position) {
                    MyPropertyTabEnum.MY_SOUND.mIndex -> {
                        // 我的配音
                        val args = Bundle()
                        // A new bean is built, so the fragment sees only mMyPropertyEnum from the
                        // activity's bean.
                        val activityBean = ActivityBean()
                        this@MyPropertyActivity.activityBean?.let {
                            activityBean.mMyPropertyEnum = it.mMyPropertyEnum
                        }
                        args.putSerializable("INTENT_KEY_ACTIVITY_BEAN", activityBean)
                        PropertyCategoryFragment().apply {
                            arguments = args
                        }
                    }
                    MyPropertyTabEnum.MY_DIGITAL.mIndex -> {
                        // 数字人
                        val args = Bundle()
                        val activityBean = ActivityBean()
                        // Unlike the voice page, this page also gets justList set to true.
                        activityBean.justList = true
                        this@MyPropertyActivity.activityBean?.let {
                            activityBean.mMyPropertyEnum = it.mMyPropertyEnum
                        }
                        args.putSerializable("INTENT_KEY_ACTIVITY_BEAN", activityBean)
                        DigitalPropertyFragment().apply {
                            arguments = args
                        }
                    }
                    else -> {
                        // 模型列表页
                        ModelListCategoryFragment()
                    }
                }
            }
        }
    }
}
