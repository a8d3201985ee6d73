/*
 * Shows one model category page, switching between a video child and an image child in
 * fragment_content. On first resume it reads its MyModelFragmentBean from arguments and calls
 * showModelFragment. A call made while not resumed only records the type and orientation and sets
 * pendingUpdate, and the next resume replays it. Each child is created once and afterwards hidden,
 * shown and reloaded, so both can stay attached at the same time.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.ModelOrientationEnum
import ai.cyvato.si_script.bean.card.ModelTypeEnum
import ai.cyvato.si_script.bean.card.MyModelFragmentBean
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.carousel.BaseFragment
import app.card.market.ModelMarketFragment
import app.card.market.ModelCardListFragment

class ModelCardFragment : BaseFragment() {
    
    var rootView: View? = null
    /**
     * Filled from arguments on first resume; showModelFragment writes the latest type and
     * orientation into it, which is what a deferred update replays.
     */
    var modelBean: MyModelFragmentBean? = null
    
    // childFragment
    var videoFragment: ModelMarketFragment? = null
    var imageFragment: ModelCardListFragment? = null
    
    // 标记是否首次显示
    var isFirstShow = true
    /**
     * Set by showModelFragment when it is called while not resumed; cleared after the replay in
     * onResume.
     */
    var pendingUpdate = false
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val themedInflater = inflater.cloneInContext(SiScript.applyMainTheme(mContext))
        rootView = themedInflater.inflate(R.layout.fragment_model_list_all, container, false)
        // Reset for each new view, so the next resume reads arguments and shows a child again.
        isFirstShow = true
        return rootView
    }
    
    override fun onResume() {
        super.onResume()
        if (isFirstShow) {
            if (arguments?.containsKey("INTENT_KEY_MODEL_CATEGORY") == true) {
                modelBean = arguments?.getSerializable("INTENT_KEY_MODEL_CATEGORY") as MyModelFragmentBean
            }
            showModelFragment(modelBean?.mModelTypeEnum, modelBean?.mModelOrientationEnum)
            isFirstShow = false
        } else if (pendingUpdate) {
            showModelFragment(modelBean?.mModelTypeEnum, modelBean?.mModelOrientationEnum)
            pendingUpdate = false
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    /**
     * Stores the request in modelBean first, when the bean is set, so a deferred call can be
     * replayed from it.
     */
    fun showModelFragment(modelType: ModelTypeEnum?, modelOrientation: ModelOrientationEnum?) {
        modelBean?.mModelTypeEnum = modelType
        modelBean?.mModelOrientationEnum = modelOrientation
        
        // Transactions run only while resumed; otherwise the request waits for onResume.
        if (!isResumed) {
            pendingUpdate = true
            return
        }
        
        val transaction = childFragmentManager.beginTransaction()
        if (modelType == ModelTypeEnum.MODEL_VIDEO) {
            if (videoFragment != null) {
                // An existing video child takes the new orientation, hides its list and reloads by
                // category before it is shown.
                videoFragment?.landscape = modelOrientation == ModelOrientationEnum.ORI_HOR
                videoFragment?.recyclerView?.visibility = View.GONE
                videoFragment?.loadByCategory()
                if (imageFragment != null) {
                    // The other child is hidden, not removed, so its instance is kept for a later
                    // switch back.
                    transaction.hide(imageFragment!!)
                }
                transaction.show(videoFragment!!)
            } else {
                if (imageFragment != null) {
                    transaction.hide(imageFragment!!)
                }
                // A new video child gets the current bean as its arguments.
                videoFragment = ModelMarketFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("INTENT_KEY_MODEL_CATEGORY", this@ModelCardFragment.modelBean)
                    }
                }
                transaction.add(R.id.fragment_content, videoFragment!!)
            }
        } else {
            // Any type other than MODEL_VIDEO, null included, takes this image branch; ORI_HOR
            // sets isHorizontal.
            if (imageFragment != null) {
                imageFragment?.isHorizontal = modelOrientation == ModelOrientationEnum.ORI_HOR
                imageFragment?.recyclerView?.visibility = View.GONE
                imageFragment?.reloadData()
                if (videoFragment != null) {
                    transaction.hide(videoFragment!!)
                }
                transaction.show(imageFragment!!)
            } else {
                if (videoFragment != null) {
                    transaction.hide(videoFragment!!)
                }
                imageFragment = ModelCardListFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("INTENT_KEY_MODEL_CATEGORY", modelBean)
                    }
                }
                transaction.add(R.id.fragment_content, imageFragment!!)
            }
        }
        // commit schedules the changes, so they are applied later on the main thread, not before
        // this method returns.
        transaction.commit()
    }
}
