/*
 * Hosts the digital property screen. On first resume it shows a loading dialog and asks
 * DigitalQueryManager for counts; onSelected then builds the category bar and a pager of
 * SelectDigitalFragment pages from those counts. It also listens for change-digital notices,
 * refreshing child pages at once when resumed or deferring through pendingRefresh until the next
 * resume. Views are found through a cache that is cleared with the view.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import ai.cyvato.si_script.bean.main.MyPropertyTabEnum
import ai.cyvato.si_script.bean.notify.NotifyBean
import ai.cyvato.si_script.bean.notify.NotifyEnum
import ai.cyvato.si_script.ui.view.PropertyCategoryView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.callback.DigitalQueryManager
import app.callback2.Callback
import app.dialog.LoadingDialog
import app.carousel.BaseFragment
import app.digital.change.SelectDigitalFragment
import app.torrevio.ui.PropertyCategoryAdapter
import app.media.MediaUtil

class DigitalPropertyFragment : BaseFragment(), DigitalQueryManager.CountListener {
    
    var rootView: View? = null
    var activityBean: ActivityBean? = null
    @JvmField var loadingDialog: LoadingDialog? = null
    var digitalLoader: DigitalQueryManager? = null
    /**
     * Set when a change notice arrives while not resumed; the next onResume runs refreshChildCards
     * once and clears it.
     */
    var pendingRefresh = false
    /**
     * Holds the preference value last read in refreshChildCards; child pages read it back through
     * their parent.
     */
    @JvmField var lastUsedDigitalId = 0
    
    // ViewCache
    var viewCache: HashMap<Int, View>? = null
    
    // 标记是否首次显示
    var isFirstShow = true
    
    companion object {
        const val DEFAULT_INDEX = 0
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val themedInflater = inflater.cloneInContext(SiScript.applyMainTheme(mContext))
        rootView = themedInflater.inflate(R.layout.fragment_property_category, container, false)
        // Reset for each new view, so the next onResume repeats the full setup against that view.
        isFirstShow = true
        return rootView
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Removes the notice added in onResume; both calls must use this instance's hashCode as
        // the key.
        SiScript.removeNotify(hashCode())
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view, so they are dropped and findViewCached
        // refills the cache from the next one.
        viewCache?.clear()
    }
    
    override fun onResume() {
        super.onResume()
        if (isFirstShow) {
            if (arguments?.containsKey("INTENT_KEY_ACTIVITY_BEAN") == true) {
                // Without this argument the bean stays null, so the loader gets justList false and
                // the MY_DIGITAL check in onSelected is skipped.
                activityBean = arguments?.getSerializable("INTENT_KEY_ACTIVITY_BEAN") as ActivityBean
            }
            val swipeRefreshLayout = findViewCached(R.id.srl) as SwipeRefreshLayout
            swipeRefreshLayout.isEnabled = false
            
            val digitalLoaderActivity = mContext
            val digitalLoaderSwipe = findViewCached(R.id.srl) as SwipeRefreshLayout
            digitalLoader = DigitalQueryManager(digitalLoaderActivity, digitalLoaderSwipe, null, null)
            
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(mContext)
            }
            if (loadingDialog?.isShowing == false) {
                loadingDialog?.show()
            }
            
            // This fragment is passed as the count listener, so the category bar and pager are
            // only built once the counts come back.
            digitalLoader?.requestRobotList(activityBean?.justList == true, 0, "customized", this)
            SiScript.addNotify(this.hashCode(), 
                NotifyBean(findViewCached(R.id.srl) as SwipeRefreshLayout?, NotifyEnum.CHANGE_DIGITAL, object : Callback {
                    override fun call(obj: Array<out Any?>) {
                        if (isResumed) {
                            refreshChildCards()
                        } else {
                            pendingRefresh = true
                        }
                    }
                })
            )
            isFirstShow = false
        } else if (pendingRefresh) {
            refreshChildCards()
            pendingRefresh = false
        }
    }
    
    /**
     * Recently and Free are always present, Custom only when counts > 0, Buy only when
     * myDigitalCount > 0. For example, counts 0 and myDigitalCount 3 give Recently, Buy, Free. A
     * tap in the bar moves the pager to the same position.
     */
    override fun onSelected(counts: Int, myDigitalCount: Int) {
        val data = ArrayList<PropertyCategoryEnum>()
        data.add(PropertyCategoryEnum.RECENTLY)
        if (counts > 0) {
            data.add(PropertyCategoryEnum.CUSTOM)
        }
        if (myDigitalCount > 0) {
            data.add(PropertyCategoryEnum.BUY)
        }
        data.add(PropertyCategoryEnum.FREE)
        (findViewCached(R.id.property_category) as PropertyCategoryView).setData(data, object : PropertyCategoryAdapter.OnCategorySelectListener {
            override fun onCategorySelected(position: Int, category: PropertyCategoryEnum) {
                val viewPager = findViewCached(R.id.vp_digital) as ViewPager2
                viewPager.setCurrentItem(position)
            }
        })
        val viewPager = findViewCached(R.id.vp_digital) as ViewPager2
        viewPager.adapter = DigitalPagerAdapter(this, childFragmentManager, lifecycle)
        val vpDigital = findViewCached(R.id.vp_digital) as ViewPager2
        vpDigital.registerOnPageChangeCallback(DigitalPageListener(this))
        activityBean?.let { bean ->
            if (bean.mMyPropertyEnum == MyPropertyTabEnum.MY_DIGITAL) {
                if ((findViewCached(R.id.property_category) as PropertyCategoryView).canSelectSecond()) {
                    (findViewCached(R.id.property_category) as PropertyCategoryView).setSelect(1)
                    val vpDigital = findViewCached(R.id.vp_digital) as ViewPager2
                    vpDigital.setCurrentItem(1)
                }
            }
        }
    }
    
    /**
     * Reads the last used id from preferences, then has each SelectDigitalFragment child select
     * it. Resumed children select it now; the rest get pendingRefresh set instead.
     */
    fun refreshChildCards() {
        lastUsedDigitalId = MediaUtil.getIntPref("last_used_digital_id")
        val childFragments = childFragmentManager.fragments
        for (fragment in childFragments) {
            if (fragment is SelectDigitalFragment) {
                if (fragment.isResumed) {
                    // Children of childFragmentManager have this fragment as parent, so this reads
                    // the id just stored.
                    val parentFragment = fragment.parentFragment as DigitalPropertyFragment
                    fragment.selectDigitalById(parentFragment.lastUsedDigitalId)
                } else {
                    fragment.pendingRefresh = true
                }
            }
        }
    }
    
    fun isDialogShowing(): Boolean {
        return loadingDialog?.isShowing ?: false
    }

    /**
     * Returns a view by id from the cache, falling back to a lookup in the current view. Returns
     * null when there is no view; an id that is not found is not cached, so it is looked up again
     * on the next call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById(id)
            if (view != null) {
                viewCache?.put(id, view)
            }
        }
        return view
    }
}
