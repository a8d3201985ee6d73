/*
 * Shows sound property categories as tabs over a ViewPager2 whose pages are SelectAldaTorFragment
 * instances. On the first onResume after each view creation it requests page 1 of the work-order
 * list. AldaTorLoadCallback fills aldaTorList and posts refreshList, which either builds the tabs
 * from the list size or hands off to SoundCountPoster on a single-thread executor. setupTabs fills
 * PropertyCategoryView before attaching the pager adapter, because PropertyPagerAdapter reads its
 * page count and categories from that view.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import ai.cyvato.si_script.bean.main.MyPropertyTabEnum
import ai.cyvato.si_script.bean.aldator.AldaTorBean
import ai.cyvato.si_script.ui.view.PropertyCategoryView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.callback.HttpClient as ApiClient
import app.callback.DigitalCountProvider
import app.carousel.BaseFragment
import app.torrevio.ui.PropertyCategoryAdapter
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PropertyCategoryFragment : BaseFragment() {

    private var rootView: View? = null
    /**
     * This is set again in onCreateView, so a recreated view triggers one fresh load in the next
     * onResume.
     */
    private var needsInitialLoad = true
    
    private var activityBean: ActivityBean? = null
    var refreshHelper: DigitalCountProvider? = null
    /**
     * Created lazily in refreshList, then shut down and cleared in onDestroyView, so a later
     * refresh builds a new one.
     */
    private var executor: ExecutorService? = null

    /**
     * AldaTorLoadCallback fills this list. Its size decides whether the CUSTOM tab is added.
     */
    val aldaTorList: ArrayList<AldaTorBean> = ArrayList()

    companion object {
        const val INITIAL_STATE = 0

        @JvmStatic
        fun refreshList(fragment: PropertyCategoryFragment) {
            // For example, 3 loaded entries call setupTabs(3), which passes both RECENTLY and
            // CUSTOM to the category view.
            if (fragment.aldaTorList.size > 0) {
                // If data exists, update tabs immediately
                fragment.setupTabs(fragment.aldaTorList.size)
            } else {
                // Otherwise hand the work off to a background task
                if (fragment.executor == null) {
                    fragment.executor = Executors.newSingleThreadExecutor()
                }
                fragment.executor?.execute(SoundCountPoster(fragment))
            }
        }
    }

    fun setupTabs(customSoundCount: Int) {
        val categories = ArrayList<PropertyCategoryEnum>()
        categories.add(PropertyCategoryEnum.RECENTLY)
        
        // A count of zero or less leaves RECENTLY as the only category passed to setData.
        if (customSoundCount > 0) {
            categories.add(PropertyCategoryEnum.CUSTOM)
        }

        val categoryView = requireView().findViewById<PropertyCategoryView>(R.id.property_category)
        // Tab clicks move the pager, and the PropertyPageChangeListener registered below moves the
        // tabs back, so the two stay in step.
        categoryView.setData(categories, object : PropertyCategoryAdapter.OnCategorySelectListener {
            override fun onCategorySelected(position: Int, category: PropertyCategoryEnum) {
                requireView().findViewById<ViewPager2>(R.id.vp_digital).currentItem = position
            }
        })

        // Set up the adapter for ViewPager2
        requireView().findViewById<ViewPager2>(R.id.vp_digital).adapter = PropertyPagerAdapter(this, childFragmentManager, lifecycle)

        // Keep the category tabs in sync with the pager
        requireView().findViewById<ViewPager2>(R.id.vp_digital)
            .registerOnPageChangeCallback(PropertyPageChangeListener(this))

        // The local copy lets the smart cast hold across the checks below, since the field is a
        // mutable var.
        val activityBean = activityBean
        if (activityBean != null &&
            activityBean.mMyPropertyEnum != null &&
            activityBean.mMyPropertyEnum == MyPropertyTabEnum.MY_SOUND &&
            requireView().findViewById<PropertyCategoryView>(R.id.property_category).hasCustomCategory()
        ) {
            // Opened for the user's own sounds: switch to the second tab
            requireView().findViewById<PropertyCategoryView>(R.id.property_category).setSelect(1)
            // Index 1 matches CUSTOM in the list built above, where RECENTLY is always first.
            requireView().findViewById<ViewPager2>(R.id.vp_digital).currentItem = 1
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation uses a clone of the inflater bound to the context returned by
        // SiScript.applyMainTheme, so the layout takes on that context's theme.
        val themedInflater = inflater.cloneInContext(SiScript.applyMainTheme(activity))
        rootView = themedInflater.inflate(R.layout.fragment_property_category, container, false)
        needsInitialLoad = true
        return rootView
    }

    override fun onDestroyView() {
        // After shutdown the executor accepts no new tasks. Nulling the field makes refreshList
        // create a fresh executor if it is called again.
        executor?.shutdown()
        executor = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        
        if (needsInitialLoad) {
            if (arguments?.containsKey("INTENT_KEY_ACTIVITY_BEAN") == true) {
                activityBean = arguments?.getSerializable("INTENT_KEY_ACTIVITY_BEAN") as ActivityBean
            }

            val srl = requireView().findViewById<SwipeRefreshLayout>(R.id.srl)
            // Pull-to-refresh is turned off. The srl view is still passed to DigitalCountProvider
            // and is used by AldaTorLoadCallback to post to the main thread.
            srl.isEnabled = false
            refreshHelper = DigitalCountProvider(activity, srl, null)

            val payload = JSONObject()
            payload["userId"] = MediaUtil.getUserInfo().userId
            payload["phone"] = MediaUtil.getUserInfo().phone
            payload["createBy"] = "client_app_android"
            payload["pageNum"] = 1
            payload["pageSize"] = 10
            
            ApiClient.getInstance().postJson(
                "https://api.example/tts-train/openapi/workorder/list",
                payload.toJSONString(),
                AldaTorLoadCallback(this),
                -1
            )
            
            // The flag is cleared after the request is sent, so later resumes keep the existing
            // tabs instead of requesting again.
            needsInitialLoad = false
        }
    }
}
