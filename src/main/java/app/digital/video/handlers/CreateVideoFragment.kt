/*
 * Shows a category strip above a ViewPager2 of creation pages. onCreateView inflates the themed
 * layout and marks setup as pending. onResume wires the adapter, pager and page callback once per
 * view, then applies any jump requested in the arguments. The two listeners keep the strip and the
 * pager in step through categoryAdapter.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum
import ai.cyvato.si_script.bean.main.VideoCategoryEnum
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.card.videomodel.VideoModelFragment2
import app.carousel.BaseFragment
import app.torrevio.ui.VideoCategoryAdapter
import app.home.ui.CreateFragment

class CreateVideoFragment : BaseFragment() {
    private var rootView : View? = null
    var categoryAdapter: VideoCategoryAdapter? = null
    /**
     * Set to true for each new view in onCreateView and cleared at the end of onResume's setup, so
     * a recreated view is wired again while plain resumes skip it.
     */
    private var needsSetup = true

    /**
     * Both start at -1. notifyParentTab passes their sum, so with neither set the parent receives
     * -2, and with categoryOffset 1 and pageOffset 2 it receives 3.
     */
    var categoryOffset = -1
    var pageOffset = -1

    private fun initViewPager() {
        val viewPager2: ViewPager2 = requireView().findViewById(R.id.vp_video)
        viewPager2.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                val fragment: BaseFragment? = if (position == VideoCategoryEnum.MODEL_VIDEO.mIndex) {
                    VideoModelFragment2()
                } else if (position == VideoCategoryEnum.MAKE_VIDEO.mIndex) {
                    DigitalAndCaptureVideoFragment()
                } else {
                    null
                }
                // Every position below getItemCount must equal one of the two enum indices above,
                // or the !! throws.
                return fragment!!
            }

            override fun getItemCount(): Int {
                return VideoCategoryEnum.getCreateEnum().size
            }
        }
    }

    fun notifyParentTab() {
        if (activity != null && (activity?.isFinishing != true) && (activity?.isDestroyed != true)) {
            if (parentFragment is CreateFragment) {
                val audioActivityHolder = parentFragment as CreateFragment
                if (isAdded) requireActivity().runOnUiThread { audioActivityHolder.postScrollToLabel(MoreCreateLabelEnum.VIDEO, pageOffset + categoryOffset) }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = SiScript.applyMainTheme(mContext)
        val view = inflater.cloneInContext(context).inflate(R.layout.fragment_video, container, false)
        rootView = view
        needsSetup = true
        return view;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (needsSetup) {
            categoryAdapter = VideoCategoryAdapter(mContext, CategorySelectListener(this@CreateVideoFragment))
            val categories = VideoCategoryEnum.getCreateEnum()
            // The list is cleared first so the adapter holds exactly the entries from
            // getCreateEnum, and a null result leaves it empty.
            categoryAdapter!!.categories.clear()
            categories?.run { categoryAdapter!!.categories.addAll(this) }
            requireView().findViewById<RecyclerView>(R.id.rv_category).apply {
                adapter = categoryAdapter
            }

            requireView().findViewById<ViewPager2>(R.id.vp_video).apply {
                // Swiping is off, so pages change only when currentItem is set, as
                // CategorySelectListener and the jump below do.
                isUserInputEnabled = false
                registerOnPageChangeCallback(PageChangeListener(this@CreateVideoFragment))
            }
            initViewPager()
            requireView().findViewById<ViewPager2>(R.id.vp_video).apply {
                offscreenPageLimit = 2
            }
            needsSetup = false
        }

        arguments?.run {
            val jumpKey = getInt("INTENT_KEY_NEED_JUMP_TO_MAIN", 0)
            // Jump values 4 and 7 open the make-video page and 10 opens the model-video page; the
            // default 0 and any other value do nothing and leave the key in place.
            val cIndex = when (jumpKey) {
                4, 7 -> VideoCategoryEnum.MAKE_VIDEO
                10 -> VideoCategoryEnum.MODEL_VIDEO
                else -> null
            }
            cIndex?.run {
                // Removing the key makes the jump happen once, so later resumes keep the page the
                // user is on.
                remove("INTENT_KEY_NEED_JUMP_TO_MAIN")
                val vpVideo = this@CreateVideoFragment.view?.findViewById<ViewPager2>(R.id.vp_video)
                vpVideo?.run { currentItem = cIndex.mIndex }
            }
        }
    }
}
