/*
 * Shows how many cards of five kinds remain and lets the user start using each kind. The first
 * onResume after each view inflation wires the swipe-to-refresh and the five use buttons, creates
 * a single-thread executor and a DigitalCountProvider bound to the srl layout, and then refreshes.
 * refreshCounts queries all five counts on the executor thread and stores them in the fragment's
 * count fields. It then posts a UI runnable that reads those fields back to toggle the sections,
 * the count labels and the empty state. onDestroyView shuts the executor down, so the next
 * onCreateView must flag that setup to run again.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.DigitalCountProvider
import app.carousel.BaseFragment
import app.login.util.TouchUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ExchangeCardFragment : BaseFragment() {

    private var rootView: View? = null
    private var cardHelper: DigitalCountProvider? = null
    private var executor: ExecutorService? = null
    /**
     * Set true by each onCreateView so onResume re-wires listeners and rebuilds the executor and
     * helper for the fresh view; cleared once that setup has run.
     */
    private var needsInit = true

    /**
     * The counts are written on the executor thread and read on the UI thread; they are nullable
     * because a null cardHelper yields null from the safe calls.
     */
    private var lowCount: Int? = DEFAULT_COUNT
    private var highCount: Int? = DEFAULT_COUNT
    private var high2Count: Int? = DEFAULT_COUNT



    private var soundCount: Int? = DEFAULT_COUNT
    private var highSoundCount: Int? = DEFAULT_COUNT

    companion object {
        const val DEFAULT_COUNT = 0

        /**
         * Routes a use-button click to the helper by view id. It acts only when
         * TouchUtil.isFastClick() returns true, and a null cardHelper makes every branch do
         * nothing.
         */
        fun handleUseClick(fragment: ExchangeCardFragment, view: View) {
            if (TouchUtil.isFastClick()) {
                when (view.id) {
                    R.id.goto_use_low -> fragment.cardHelper?.startUse(DigitalTypeEnum.LOW)
                    R.id.goto_use_high -> fragment.cardHelper?.startUse(DigitalTypeEnum.HIGH)
                    R.id.goto_use_high2 -> fragment.cardHelper?.startCustomUse(
                        DigitalTypeEnum.HIGH2,
                        HighDigitalCustomTypeEnum.FIGURE
                    )

                    R.id.goto_use_sound -> fragment.cardHelper?.startCustomUse(
                        DigitalTypeEnum.HIGH2,
                        HighDigitalCustomTypeEnum.SOUND
                    )

                    R.id.goto_use_high_sound -> fragment.cardHelper?.startCustomUse(
                        DigitalTypeEnum.SOUND,
                        HighDigitalCustomTypeEnum.SOUND
                    )
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val themedContext = SiScript.applyMainTheme(activity)
        // Cloning the inflater with the themed context makes views inflated from the layout use
        // the context returned by SiScript.applyMainTheme.
        val customInflater: LayoutInflater = inflater.cloneInContext(themedContext)
        rootView = customInflater.inflate(R.layout.fragment_my_exchange_card, container, false)
        // A newly inflated view has no listeners yet, so onResume is flagged to attach them.
        needsInit = true
        return rootView
    }

    override fun onDestroyView() {
        // Tasks already queued still finish after shutdown, which is why the UI runnable checks
        // view for null; nulling the field makes refreshCounts submit nothing until onResume
        // creates a new executor.
        executor?.shutdown()
        executor = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (needsInit) {
            val fragmentView = requireView()
            fragmentView.findViewById<SwipeRefreshLayout>(R.id.srl).setOnRefreshListener(
                RefreshFunctionListener { refreshCounts() })
            val fragmentView1 = requireView()
            fragmentView1.findViewById<TextView>(R.id.goto_use_low).setOnClickListener(
                FunctionClickListener { handleUseClick(this@ExchangeCardFragment, it) })
            val fragmentView2 = requireView()
            fragmentView2.findViewById<TextView>(R.id.goto_use_high).setOnClickListener(
                FunctionClickListener { handleUseClick(this@ExchangeCardFragment, it) })
            val fragmentView3 = requireView()
            fragmentView3.findViewById<TextView>(R.id.goto_use_high2).setOnClickListener(
                FunctionClickListener { handleUseClick(this@ExchangeCardFragment, it) })
            val fragmentView4 = requireView()
            fragmentView4.findViewById<TextView>(R.id.goto_use_sound).setOnClickListener(
                FunctionClickListener { handleUseClick(this@ExchangeCardFragment, it) })
            val fragmentView5 = requireView()
            fragmentView5.findViewById<TextView>(R.id.goto_use_high_sound).setOnClickListener(
                FunctionClickListener { handleUseClick(this@ExchangeCardFragment, it) })
            // One worker thread runs refreshes in submission order, so two quick pulls never write
            // the count fields at the same time.
            executor = Executors.newSingleThreadExecutor()
            // The helper is created after the listeners and before refreshCounts below, so the
            // first refresh already has a provider to query.
            cardHelper = DigitalCountProvider(activity, requireView().findViewById<SwipeRefreshLayout>(R.id.srl), null)
            needsInit = false
        }
        // Runs on every resume, not only the first, so the counts are re-read each time the
        // fragment returns to the foreground.
        refreshCounts()
    }

    fun refreshCounts() {
        val fragmentView = requireView()
        // The spinner shows at once and is cleared only at the end of the UI runnable.
        fragmentView.findViewById<SwipeRefreshLayout>(R.id.srl).setRefreshing(true)
        // Results go through the fields rather than locals, so the UI runnable reads whatever the
        // latest finished task stored.
        executor?.execute {
            val helper = cardHelper
            lowCount = helper?.getCount(DigitalTypeEnum.LOW)
            highCount = helper?.getCount(DigitalTypeEnum.HIGH)
            val helper1 = cardHelper
            high2Count = helper1?.getCustomCount(HighDigitalCustomTypeEnum.FIGURE)
            val helper2 = cardHelper
            soundCount = helper2?.getCustomCount(HighDigitalCustomTypeEnum.SOUND)
            val helper3 = cardHelper
            highSoundCount = helper3?.getCount(DigitalTypeEnum.SOUND)
            // Runs on the UI thread. A section shows only when its count is above 0.
            val updateViews = Runnable {
                // The view can be destroyed between posting and running; without this guard
                // requireView would throw.
                if (view == null) return@Runnable
                val fragmentView = requireView()
                val customView = fragmentView.findViewById<ConstraintLayout>(R.id.layout_custom_low)
                val lowValue = lowCount!!
                customView.visibility = if (lowValue > 0) View.VISIBLE else View.GONE
                val fragmentView1 = requireView()
                val customTextView = fragmentView1.findViewById<TextView>(R.id.tv_low_time)
                customTextView.text = "" + lowCount
                val fragmentView2 = requireView()
                val highView = fragmentView2.findViewById<ConstraintLayout>(R.id.layout_custom_high)
                val highValue = highCount!!
                highView.visibility = if (highValue > 0) View.VISIBLE else View.GONE
                val fragmentView3 = requireView()
                val highTimeView = fragmentView3.findViewById<TextView>(R.id.tv_high_time)
                highTimeView.text = "" + highCount
                val fragmentView4 = requireView()
                val high2View =
                    fragmentView4.findViewById<ConstraintLayout>(R.id.layout_custom_high2)
                val high2Value = high2Count!!
                high2View.visibility = if (high2Value > 0) View.VISIBLE else View.GONE
                val fragmentView5 = requireView()
                val high2TimeView = fragmentView5.findViewById<TextView>(R.id.tv_high2_time)
                high2TimeView.text = "" + high2Count
                val fragmentView6 = requireView()
                val soundView = fragmentView6.findViewById<ConstraintLayout>(R.id.layout_custom_sound)
                val soundValue = soundCount!!
                soundView.visibility = if (soundValue > 0) View.VISIBLE else View.GONE
                val fragmentView7 = requireView()
                val soundTimeView = fragmentView7.findViewById<TextView>(R.id.tv_sound_time)
                soundTimeView.text = "" + soundCount
                val fragmentView8 = requireView()
                val highSoundView =
                    fragmentView8.findViewById<ConstraintLayout>(R.id.layout_custom_high_sound)
                val highSoundValue = highSoundCount!!
                highSoundView.visibility = if (highSoundValue > 0) View.VISIBLE else View.GONE
                val fragmentView9 = requireView()
                val highSoundTimeView =
                    fragmentView9.findViewById<TextView>(R.id.tv_sound_time_high_sound)
                highSoundTimeView.text = "" + highSoundCount
                // The empty state shows only when no card of any kind is left
                val fragmentView10 = requireView()
                val customLayout = fragmentView10.findViewById<LinearLayout>(R.id.layout_empty)
                // Running total of all five counts: with 0, 0, 2, 0, 0 the total is 2, so the
                // empty layout is hidden, and only all zeros show it.
                val lowSum = lowCount!!
                val highSum = (highCount!! + lowSum)
                val high2Sum = (high2Count!! + highSum)
                val soundSum = (soundCount!! + high2Sum)
                val plus = (highSoundCount!! + soundSum)
                customLayout.visibility = if (plus > 0) View.GONE else View.VISIBLE
                val fragmentView11 = requireView()
                val refreshLayout = fragmentView11.findViewById<SwipeRefreshLayout>(R.id.srl)
                // Clearing the spinner last keeps it visible until every section has been updated.
                refreshLayout.setRefreshing(false)
                Unit
            }
            // Skips the post while detached, because requireActivity throws without a host
            // activity; the fetched counts stay in the fields until the next refresh.
            if (isAdded()) {
                requireActivity().runOnUiThread(updateViews)
            }
            Unit
        }
    }
}
