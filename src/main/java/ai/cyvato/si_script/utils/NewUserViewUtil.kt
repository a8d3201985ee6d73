/*
 * Runs step-by-step new-user guides on top of a NewUserShadowView. For the chosen guide type it
 * reads the saved step from a MediaUtil int pref, asks the GuideCallback for the views to
 * highlight, registers them as ViewBeans on the shadow view, and adds an inflated tip layout
 * positioned next to them. Every button in those tip layouts goes to onClick, which writes the
 * next step back to the same pref (0 when the guide is skipped or finished) and reports it through
 * GuideCallback.onStep. Since the show methods read the step from the pref each time, any re-show
 * started from onStep sees the value onClick just stored. A stored 0 makes every sequence except
 * the old create guide call onStep(0) without drawing anything.
 */
package ai.cyvato.si_script.utils

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.view.NewUserShadowView
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.login.util.TouchUtil
import app.media.MediaUtil

/**
 * Holds only the Context and the optional callback; how far each guide has got is kept in
 * MediaUtil prefs, one key per guide type, so a new instance picks up where an earlier one left
 * off.
 */
class NewUserViewUtil(mContext: Context, callback: GuideCallback?) {

    /**
     * Each constant selects one guide in showGuide and, with it, one pref key: MAIN uses
     * "video_model", AI_GUIDE "make_digital_guide", MINE_FRAGMENT "mine_guide", MAKE_DIGITAL_VIDEO
     * "make_digital_video_guide", CREATE "create_guide" and CUSTOMER_CASE_VIDEO
     * "customer_case_video". onClick writes to the same keys, so a key rename must be made in both
     * places.
     */
    enum class Type {
        MAIN, AI_GUIDE, MINE_FRAGMENT, MAKE_DIGITAL_VIDEO, CREATE, CUSTOMER_CASE_VIDEO
    }
    var offset = 0f
    // Where a touch on the customer case video went down (CaseVideoTouchListener)
    var caseVideoX = 0f
    /**
     * Used to inflate every tip layout and to look up dimensions and strings. The step 3 skip
     * button of the make-digital-video guide also calls finish() on it, but only when it is an
     * Activity.
     */
    val context: Context = mContext
    /**
     * May be null. In that case getViews yields no list, so each target is null and margins fall
     * back to the gap dimension alone; onStep notifications are skipped, but onClick still writes
     * the pref.
     */
    val callback: GuideCallback? = callback

    /**
     * The host side of a guide: it supplies the views for a step and is told which step comes
     * next, with 0 meaning the guide is over.
     */
    interface GuideCallback {
        /**
         * Receives the same step number that the show methods read from the pref. Index 0 is the
         * view that gets highlighted and measured. Make-digital-video step 3 also reads index 1
         * for its width. A non-null empty list makes get(0) throw IndexOutOfBoundsException; a
         * null list leaves the step with a null target.
         */
        fun getViews(step: Int): ArrayList<View>?
        fun onStep(step: Int)
    }

    fun showNewUserView(shadowView: NewUserShadowView, type: Type, isShowNewFeature: Boolean) {
        // Passes isOldVersion as false. MAIN and CREATE therefore always get the newer sequences,
        // and the mine and make-digital-video guides get their non-old strings.
        showGuide(shadowView, type,isShowNewFeature,false)
    }

    /**
     * The six-step main guide used when showGuide gets isOldVersion true. It shares the
     * "video_model" key with the eight-step newer guide, so a stored 7 or 8 reaches the else
     * branch here and ends the guide through onStep(0). InflateParams is suppressed because each
     * layout is inflated with a null root and gets its LayoutParams set by hand.
     */
    @SuppressLint("InflateParams")
    fun showMainNewUserViewOld(shadowView: NewUserShadowView, isShowNewFeature: Boolean) {
        // 1 is passed as the default, so a first run is expected to start at step 1.
        var step = MediaUtil.getIntPrefWithDefault("video_model", 1)
        // A new-feature request restarts an unfinished guide: a stored 4 becomes 1. A finished
        // guide (0) stays finished and goes to the else branch.
        if (isShowNewFeature && step != 0) {
            step = 1
        }
        when (step) {
            1 -> {
                // Clearing first means only this step's target is highlighted. Step 1 then adds no
                // bean, so nothing is cut out of the shadow for it.
                shadowView.viewBeans.clear()
                shadowView.visibility = View.VISIBLE
                // Inflating with a null root ignores the root LayoutParams from the XML, which is
                // why explicit FrameLayout params are built and set before addView.
                val view =
                    LayoutInflater.from(context).inflate(R.layout.layout_digital_old_step1, null, false)
                val refuseView = view.findViewById<View>(R.id.tv_digital_old_step1_refuse)
                // Refuse ends the guide (the pref is written as 0) and continue moves it to step
                // 2; both are handled in onClick by view id.
                refuseView.setOnClickListener(this::onClick)
                val continueView = view.findViewById<View>(R.id.tv_digital_old_step1_continue)
                continueView.setOnClickListener(this::onClick)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // Step 1 has no target view, so the tip is centred on both axes instead of being
                // placed under a highlighted view.
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                view.layoutParams = params
                shadowView.addView(view)
            }

            2 -> {
                shadowView.viewBeans.clear()
                shadowView.visibility = View.VISIBLE
                // Step 2 has no fixed target of its own; the host decides which view is
                // highlighted for this step number.
                val viewList = callback?.getViews(step)
                val targetView = viewList?.get(0)
                // Wraps the target with the dp4 and dp8 pixel sizes. Later steps change the bean's
                // edge fields, while this step keeps the constructor values.
                val targetBean = NewUserShadowView.ViewBean(targetView,
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp4),
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp8)
                )
                shadowView.addViewBean(targetBean)
                val view =
                    LayoutInflater.from(context).inflate(R.layout.layout_digital_old_step2, null, false)
                val skipView = view.findViewById<View>(R.id.tv_digital_old_step2_jump)
                skipView.setOnClickListener(this::onClick)
                val continueView = view.findViewById<View>(R.id.tv_digital_old_step2_continue)
                continueView.setOnClickListener(this::onClick)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // Filled by getLocationInWindow only when the target exists; with a null target it
                // stays {0, 0}.
                val arr = IntArray(2)
                targetBean.view?.getLocationInWindow(arr)
                params.gravity = Gravity.TOP
                // Places the tip just under the target: window y plus height plus a dp15 gap.
                // Example: target at y 600, height 120, dp15 at 45 px gives a top margin of 765.
                // With no target it is just the gap.
                params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp15)
                view.layoutParams = params
                shadowView.addView(view)
            }

            // Same layout logic as step 2, with the step 3 tip layout; skip ends the guide and
            // continue stores 4.
            3 -> {
                shadowView.viewBeans.clear()
                shadowView.visibility = View.VISIBLE
                val viewList = callback?.getViews(step)
                val targetView = viewList?.get(0)
                val targetBean = NewUserShadowView.ViewBean(targetView,
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp4),
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp8))
                // Registered before the tip is added, so the shadow view knows the highlight when
                // the tip appears.
                shadowView.addViewBean(targetBean)
                val view =
                    LayoutInflater.from(context).inflate(R.layout.layout_digital_old_step3, null, false)
                val skipView = view.findViewById<View>(R.id.tv_digital_old_step3_jump)
                skipView.setOnClickListener(this::onClick)
                val continueView = view.findViewById<View>(R.id.tv_digital_old_step3_continue)
                continueView.setOnClickListener(this::onClick)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val arr = IntArray(2)
                // Window coordinates are read when this step is shown. If the target has not been
                // laid out yet, the location and height are whatever the view reports at that
                // moment.
                targetBean.view?.getLocationInWindow(arr)
                params.gravity = Gravity.TOP
                params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp15)
                view.layoutParams = params
                shadowView.addView(view)
            }

            // Step 4 of the old main guide: continue stores 5, skip ends the guide.
            4 -> {

                shadowView.viewBeans.clear()
                shadowView.visibility = View.VISIBLE
                // Here the target is named view and the tip layout is guideView, but the steps are
                // the same as in steps 2 and 3.
                val viewList = callback?.getViews(step)
                val view = viewList?.get(0)
                val targetBean = NewUserShadowView.ViewBean(
                    view,
                    context.resources.getDimensionPixelSize(R.dimen.dp4),
                    context.resources.getDimensionPixelSize(R.dimen.dp8)
                )
                shadowView.addViewBean(targetBean)
                val guideView =
                    LayoutInflater.from(context).inflate(R.layout.layout_digital_old_step4, null, false)
                val skipView = guideView.findViewById<View>(R.id.tv_digital_old_step4_jump)
                skipView.setOnClickListener(this::onClick)
                val continueView = guideView.findViewById<View>(R.id.tv_digital_old_step4_continue)
                continueView.setOnClickListener(this::onClick)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val arr = IntArray(2)
                targetBean.view?.getLocationInWindow(arr)
                params.gravity = Gravity.TOP
                // Same under-the-target placement with a dp15 gap as the earlier old steps.
                params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp15)
                guideView.layoutParams = params
                shadowView.addView(guideView)
            }

            // Step 5 of the old main guide: continue stores 6, skip ends the guide.
            5 -> {
                shadowView.viewBeans.clear()
                shadowView.visibility = View.VISIBLE
                val viewList = callback?.getViews(step)
                val targetView = viewList?.get(0)
                val targetBean = NewUserShadowView.ViewBean(targetView,
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp4),
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp8))
                shadowView.addViewBean(targetBean)
                val view =
                    LayoutInflater.from(context).inflate(R.layout.layout_digital_old_step5, null, false)
                val skipView = view.findViewById<View>(R.id.tv_digital_old_step5_jump)
                skipView.setOnClickListener(this::onClick)
                val continueView = view.findViewById<View>(R.id.tv_digital_old_step5_continue)
                continueView.setOnClickListener(this::onClick)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val arr = IntArray(2)
                targetBean.view?.getLocationInWindow(arr)
                params.gravity = Gravity.TOP
                // Example: a target at window y 300 with height 90 and dp15 at 45 px puts the
                // tip's top at 435.
                params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp15)
                view.layoutParams = params
                shadowView.addView(view)
            }
            // Last old main step. Its layout has no skip button, and tv_digital_old_step6_continue
            // is in onClick's finishing group, so continue writes 0 instead of 7.
            6 -> {
                shadowView.viewBeans.clear()
                shadowView.visibility = View.VISIBLE
                val viewList = callback?.getViews(step)
                val targetView = viewList?.get(0)
                val targetBean = NewUserShadowView.ViewBean(targetView,
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp4),
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp8))
                shadowView.addViewBean(targetBean)
                val view =
                    LayoutInflater.from(context).inflate(R.layout.layout_digital_old_step6, null, false)
                val continueView = view.findViewById<View>(R.id.tv_digital_old_step6_continue)
                continueView.setOnClickListener(this::onClick)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val arr = IntArray(2)
                targetBean.view?.getLocationInWindow(arr)
                params.gravity = Gravity.TOP
                params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp15)
                view.layoutParams = params
                shadowView.addView(view)
            }

            else -> {
                // Reached for a stored 0, for any value above 6, and for any value below 1. It
                // draws nothing and only tells the host the guide is over.
                callback?.onStep(0)
            }
        }
    }

    fun showGuide(shadowView: NewUserShadowView, type: Type, isShowNewFeature: Boolean,isOldVersion:Boolean) {
        // Each branch reads its own pref key. isOldVersion picks the older sequence for MAIN and
        // CREATE and swaps strings in the mine and make-digital-video guides; AI_GUIDE and
        // CUSTOMER_CASE_VIDEO ignore it.
        when (type) {
            Type.MAIN -> {
                if(isOldVersion){
                    // The old sequence does its own step lookup and new-feature reset, so nothing
                    // is read here before delegating.
                    showMainNewUserViewOld(shadowView,isShowNewFeature)
                }
                else{
                    // Eight-step main guide. It reads the same key as the old path with the same 1
                    // default and the same new-feature reset to 1 unless the guide is finished.
                    var step = MediaUtil.getIntPrefWithDefault("video_model", 1)
                    if (isShowNewFeature && step != 0) {
                        step = 1
                    }
                    when (step) {
                        // Opening card of the newer main guide. Refuse writes 0 and continue
                        // stores 2. Like every step here, it clears earlier beans and shows the
                        // shadow before adding the layout.
                        1 -> {
                            shadowView.viewBeans.clear()
                            shadowView.visibility = View.VISIBLE
                            val view =
                                LayoutInflater.from(context)
                                    .inflate(R.layout.layout_digital_step1, null, false)
                            val refuseView = view.findViewById<View>(R.id.tv_step1_refuse)
                            refuseView.setOnClickListener(this::onClick)
                            val continueView = view.findViewById<View>(R.id.tv_step1_continue)
                            continueView.setOnClickListener(this::onClick)
                            val params = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            // Centred on screen because no target is highlighted on this step.
                            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                            view.layoutParams = params
                            shadowView.addView(view)
                        }

                        2 -> {
                            shadowView.viewBeans.clear()
                            shadowView.visibility = View.VISIBLE
                            // The host must return at least one view for step 2; its index 0
                            // becomes the highlighted target.
                            val viewList = callback?.getViews(step)
                            val targetView = viewList?.get(0)
                            val targetBean = NewUserShadowView.ViewBean(targetView,
                                context.resources.getDimensionPixelSize(
                                    R.dimen.dp4),
                                context.resources.getDimensionPixelSize(
                                    R.dimen.dp8)
                            )
                            // The bean is added with the constructor's dp4 and dp8 values
                            // unchanged.
                            shadowView.addViewBean(targetBean)
                            val view =
                                LayoutInflater.from(context).inflate(R.layout.layout_digital_step2, null, false)
                            val skipView = view.findViewById<View>(R.id.tv_step2_jump)
                            skipView.setOnClickListener(this::onClick)
                            val continueView = view.findViewById<View>(R.id.tv_step2_continue)
                            continueView.setOnClickListener(this::onClick)
                            val params = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            val arr = IntArray(2)
                            targetBean.view?.getLocationInWindow(arr)
                            params.gravity = Gravity.TOP
                            // Example: a target at window y 400, height 200, dp15 at 45 px gives a
                            // top margin of 645. The tip spans the full width because params use
                            // MATCH_PARENT.
                            params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp15)
                            view.layoutParams = params
                            shadowView.addView(view)
                        }

                        // Step 3 of the newer main guide: continue stores 4, skip writes 0.
                        3 -> {
                            shadowView.viewBeans.clear()
                            shadowView.visibility = View.VISIBLE
                            val viewList = callback?.getViews(step)
                            val targetView = viewList?.get(0)
                            val targetBean = NewUserShadowView.ViewBean(targetView,
                                context.resources.getDimensionPixelSize(
                                    R.dimen.dp4),
                                context.resources.getDimensionPixelSize(
                                    R.dimen.dp8))
                            shadowView.addViewBean(targetBean)
                            val view =
                                LayoutInflater.from(context).inflate(R.layout.layout_digital_step3, null, false)
                            val skipView = view.findViewById<View>(R.id.tv_step3_jump)
                            skipView.setOnClickListener(this::onClick)
                            val continueView = view.findViewById<View>(R.id.tv_step3_continue)
                            continueView.setOnClickListener(this::onClick)
                            val params = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            val arr = IntArray(2)
                            targetBean.view?.getLocationInWindow(arr)
                            params.gravity = Gravity.TOP
                            // Same under-target placement as step 2, measured from the step 3
                            // target.
                            params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp15)
                            view.layoutParams = params
                            shadowView.addView(view)
                        }

                        // Step 4 of the newer main guide: continue stores 5, skip writes 0.
                        4 -> {

                            shadowView.viewBeans.clear()
                            shadowView.visibility = View.VISIBLE
                            val viewList = callback?.getViews(step)
                            val view = viewList?.get(0)
                            val targetBean = NewUserShadowView.ViewBean(
                                view,
                                context.resources.getDimensionPixelSize(R.dimen.dp4),
                                context.resources.getDimensionPixelSize(R.dimen.dp8)
                            )
                            shadowView.addViewBean(targetBean)
                            val guideView =
                                LayoutInflater.from(context).inflate(R.layout.layout_digital_step4, null, false)
                            val skipView = guideView.findViewById<View>(R.id.tv_step4_jump)
                            skipView.setOnClickListener(this::onClick)
                            val continueView = guideView.findViewById<View>(R.id.tv_step4_continue)
                            continueView.setOnClickListener(this::onClick)
                            val params = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            val arr = IntArray(2)
                            targetBean.view?.getLocationInWindow(arr)
                            params.gravity = Gravity.TOP
                            // The window y is added because the shadow view's frame is assumed to
                            // start at the window top; with a null target only the dp15 gap
                            // remains.
                            params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp15)
                            guideView.layoutParams = params
                            shadowView.addView(guideView)
                        }

                        // Step 5 of the newer main guide: continue stores 6, skip writes 0.
                        5 -> {
                            shadowView.viewBeans.clear()
                            shadowView.visibility = View.VISIBLE
                            val viewList = callback?.getViews(step)
                            val targetView = viewList?.get(0)
                            val targetBean = NewUserShadowView.ViewBean(targetView,
                                context.resources.getDimensionPixelSize(
                                    R.dimen.dp4),
                                context.resources.getDimensionPixelSize(
                                    R.dimen.dp8))
                            shadowView.addViewBean(targetBean)
                            val view =
                                LayoutInflater.from(context).inflate(R.layout.layout_digital_step5, null, false)
                            val skipView = view.findViewById<View>(R.id.tv_step5_jump)
                            skipView.setOnClickListener(this::onClick)
                            val continueView = view.findViewById<View>(R.id.tv_step5_continue)
                            continueView.setOnClickListener(this::onClick)
                            val params = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            val arr = IntArray(2)
                            targetBean.view?.getLocationInWindow(arr)
                            params.gravity = Gravity.TOP
                            // Example: target y 900, height 150, dp15 at 45 px gives 1095 as the
                            // tip's top offset.
                            params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp15)
                            view.layoutParams = params
                            shadowView.addView(view)
                        }
                        // Step 6 of the newer main guide. Unlike the old sequence, it keeps a skip
                        // button and continue stores 7 instead of ending the guide.
                        6 -> {
                            shadowView.viewBeans.clear()
                            shadowView.visibility = View.VISIBLE
                            val viewList = callback?.getViews(step)
                            val targetView = viewList?.get(0)
                            val targetBean = NewUserShadowView.ViewBean(targetView,
                                context.resources.getDimensionPixelSize(
                                    R.dimen.dp4),
                                context.resources.getDimensionPixelSize(
                                    R.dimen.dp8))
                            shadowView.addViewBean(targetBean)
                            val view =
                                LayoutInflater.from(context).inflate(R.layout.layout_digital_step6, null, false)
                            val skipView = view.findViewById<View>(R.id.tv_step6_jump)
                            skipView.setOnClickListener(this::onClick)
                            val continueView = view.findViewById<View>(R.id.tv_step6_continue)
                            continueView.setOnClickListener(this::onClick)
                            val params = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            val arr = IntArray(2)
                            targetBean.view?.getLocationInWindow(arr)
                            params.gravity = Gravity.TOP
                            params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp15)
                            view.layoutParams = params
                            // The highlight bean is registered before this add, in the same order
                            // as the other steps.
                            shadowView.addView(view)
                        }
                        // Step 7 overrides all four edge fields of the bean after construction.
                        // The tip is not placed from the target's window position, unlike steps 2
                        // to 6.
                        7 -> {
                            shadowView.viewBeans.clear()
                            shadowView.visibility = View.VISIBLE
                            val viewList = callback?.getViews(step)
                            val targetView = viewList?.get(0)
                            val targetBean = NewUserShadowView.ViewBean(targetView,
                                context.resources.getDimensionPixelSize(
                                    R.dimen.dp4),
                                context.resources.getDimensionPixelSize(
                                    R.dimen.dp8)).apply {
                                // left, top and right all get minus dp15 and bottom gets minus
                                // dp46, replacing whatever the constructor set for these fields.
                                left = -context.resources.getDimensionPixelSize(R.dimen.dp15)
                                top = -context.resources.getDimensionPixelSize(R.dimen.dp15)
                                right = -context.resources.getDimensionPixelSize(R.dimen.dp15)
                                bottom = -context.resources.getDimensionPixelSize(R.dimen.dp46)
                            }
                            shadowView.addViewBean(targetBean)

                            val view =
                                LayoutInflater.from(context).inflate(R.layout.layout_digital_step7, null, false)
                            val skipView = view.findViewById<View>(R.id.tv_step7_jump)
                            skipView.setOnClickListener(this::onClick)
                            val continueView = view.findViewById<View>(R.id.tv_step7_continue)
                            continueView.setOnClickListener(this::onClick)
                            val params = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            params.gravity = Gravity.TOP
                            // Only the target's height counts here, not its window y. Example:
                            // height 400 and dp25 at 75 px give a top margin of 325; a null target
                            // gives minus dp25.
                            params.topMargin = (targetBean.view?.height ?: 0) - context.resources.getDimensionPixelSize(R.dimen.dp25)
                            view.layoutParams = params
                            shadowView.addView(view)
                        }
                        // Final step of the newer main guide. There is only a continue button, and
                        // it is in onClick's finishing group, so it writes 0.
                        8 -> {

                            shadowView.viewBeans.clear()
                            shadowView.visibility = View.VISIBLE
                            val viewList = callback?.getViews(step)
                            val view = viewList?.get(0)
                            val targetBean = NewUserShadowView.ViewBean(
                                view,
                                context.resources.getDimensionPixelSize(R.dimen.dp4),
                                context.resources.getDimensionPixelSize(R.dimen.dp8)
                            ).apply {
                                left = -context.resources.getDimensionPixelSize(R.dimen.dp30)
                                // right depends on the target's width. Example: width 1080 and
                                // dp30 at 90 px give right = 990, while left is minus 90 and top
                                // and bottom are minus dp5.
                                right = (this.view?.width ?: 0) - context.resources.getDimensionPixelSize(R.dimen.dp30)
                                top = -context.resources.getDimensionPixelSize(R.dimen.dp5)
                                bottom = -context.resources.getDimensionPixelSize(R.dimen.dp5)
                            }
                            shadowView.addViewBean(targetBean)
                            val guideView =
                                LayoutInflater.from(context).inflate(R.layout.layout_digital_step8, null, false)
                            val continueView = guideView.findViewById<View>(R.id.tv_step8_continue)
                            continueView.setOnClickListener(this::onClick)
                            val params = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                            )
                            // This step anchors the tip to the bottom edge. The offset is the
                            // target's height plus dp16, so a 180 px target with dp16 at 48 px
                            // lifts the tip 228 px.
                            params.gravity = Gravity.BOTTOM
                            params.bottomMargin =
                                (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(
                                    R.dimen.dp16)
                            guideView.layoutParams = params
                            shadowView.addView(guideView)
                        }
                        else -> {
                            // A stored 0, or any value outside 1 to 8, ends up here and only
                            // reports onStep(0).
                            callback?.onStep(0)
                        }
                    }
                }
            }
            // Three-step AI guide on "make_digital_guide". It uses the same default of 1 and the
            // same new-feature restart as the other guides.
            Type.AI_GUIDE -> {
                var step = MediaUtil.getIntPrefWithDefault("make_digital_guide", 1)
                if (isShowNewFeature && step != 0) {
                    step = 1
                }
                when (step) {
                    // First AI step: continue stores 2, skip writes 0.
                    1 -> {
                        shadowView.viewBeans.clear()
                        shadowView.visibility = View.VISIBLE
                        val viewList = callback?.getViews(step)
                        val targetView = viewList?.get(0)
                        val targetBean = NewUserShadowView.ViewBean(targetView,
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp4),
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp8))
                        shadowView.addViewBean(targetBean)
                        val view =
                            LayoutInflater.from(context).inflate(R.layout.layout_ai_guide_step1, null, false)
                        val skipView = view.findViewById<View>(R.id.tv_ai_guide_step1_jump)
                        skipView.setOnClickListener(this::onClick)
                        val continueView = view.findViewById<View>(R.id.tv_ai_guide_step1_continue)
                        continueView.setOnClickListener(this::onClick)
                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        val arr = IntArray(2)
                        targetBean.view?.getLocationInWindow(arr)
                        params.gravity = Gravity.TOP
                        // The AI guide uses a dp10 gap instead of dp15. Example: target y 500,
                        // height 100, dp10 at 30 px gives 630.
                        params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp10)
                        view.layoutParams = params
                        shadowView.addView(view)

                    }
                    // Second AI step: continue stores 3, skip writes 0.
                    2 -> {

                        shadowView.viewBeans.clear()
                        shadowView.visibility = View.VISIBLE
                        val viewList = callback?.getViews(step)
                        val targetView = viewList?.get(0)
                        val targetBean = NewUserShadowView.ViewBean(targetView,
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp4),
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp8))
                        shadowView.addViewBean(targetBean)
                        val view =
                            LayoutInflater.from(context).inflate(R.layout.layout_ai_guide_step2, null, false)
                        val skipView = view.findViewById<View>(R.id.tv_ai_guide_step2_jump)
                        skipView.setOnClickListener(this::onClick)
                        val continueView = view.findViewById<View>(R.id.tv_ai_guide_step2_continue)
                        continueView.setOnClickListener(this::onClick)
                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        val arr = IntArray(2)
                        targetBean.view?.getLocationInWindow(arr)
                        params.gravity = Gravity.TOP
                        // Same dp10 placement under the step 2 target.
                        params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp10)
                        view.layoutParams = params
                        shadowView.addView(view)
                    }
                    // Last AI step: only a continue button, which onClick treats as finishing
                    // (writes 0).
                    3 -> {
                        shadowView.viewBeans.clear()
                        shadowView.visibility = View.VISIBLE
                        val viewList = callback?.getViews(step)
                        val targetView = viewList?.get(0)
                        val targetBean = NewUserShadowView.ViewBean(targetView,
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp4),
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp8))
                        shadowView.addViewBean(targetBean)
                        val view =
                            LayoutInflater.from(context).inflate(R.layout.layout_ai_guide_step3, null, false)
                        val continueView = view.findViewById<View>(R.id.tv_ai_guide_step3_continue)
                        continueView.setOnClickListener(this::onClick)
                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Bottom-anchored. Example: target height 160 and dp95 at 285 px lift the
                        // tip 445 px from the bottom. With no target it sits dp95 up.
                        params.gravity = Gravity.BOTTOM
                        params.bottomMargin = (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp95)
                        view.layoutParams = params
                        shadowView.addView(view)
                    }
                    else -> {
                        // Any stored value other than 1, 2 or 3, including 0, just reports the end
                        // of the guide.
                        callback?.onStep(0)
                    }
                }
            }
            // Two-step guide on "mine_guide". It is the same on old and new versions apart from
            // the tip text.
            Type.MINE_FRAGMENT -> {
                var step = MediaUtil.getIntPrefWithDefault("mine_guide", 1)
                if (isShowNewFeature && step != 0) {
                    step = 1
                }
                when (step) {
                    1 -> {
                        shadowView.viewBeans.clear()
                        shadowView.visibility = View.VISIBLE
                        // Step 1 needs a target view from the host at index 0.
                        val viewList = callback?.getViews(step)
                        val targetView = viewList?.get(0)
                        val targetBean = NewUserShadowView.ViewBean(targetView,
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp4),
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp8))
                        shadowView.addViewBean(targetBean)
                        val view =
                            LayoutInflater.from(context)
                                .inflate(R.layout.layout_mine_guide_step1, null, false)
                        val contentTextView =
                            view.findViewById<View>(R.id.tv_mine_guide_step1_content) as TextView
                        // The text comes from the code, not the layout XML, so both versions share
                        // one layout. isOldVersion picks the "_old" string.
                        contentTextView.text = context.getString(if (isOldVersion) R.string.tv_new_user_mine_guide_step1_tip_old else R.string.tv_new_user_mine_guide_step1_tip)
                        // Skip writes 0 and continue stores 2 for "mine_guide".
                        val skipView = view.findViewById<View>(R.id.tv_mine_guide_step1_jump)
                        skipView.setOnClickListener(this::onClick)
                        val continueView = view.findViewById<View>(R.id.tv_mine_guide_step1_continue)
                        continueView.setOnClickListener(this::onClick)
                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        val arr = IntArray(2)
                        targetBean.view?.getLocationInWindow(arr)
                        params.gravity = Gravity.TOP
                        // Placed dp10 under the target, the same gap as the AI guide.
                        params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp10)
                        view.layoutParams = params
                        shadowView.addView(view)

                    }
                    // Last mine step: its continue button is in onClick's finishing group, so the
                    // guide ends after it.
                    2 -> {

                        shadowView.viewBeans.clear()
                        shadowView.visibility = View.VISIBLE
                        val viewList = callback?.getViews(step)
                        val targetView = viewList?.get(0)
                        val targetBean = NewUserShadowView.ViewBean(targetView,
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp4),
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp8))
                        shadowView.addViewBean(targetBean)
                        val view =
                            LayoutInflater.from(context)
                                .inflate(R.layout.layout_mine_guide_step2, null, false)
                        val contentTextView =
                            view.findViewById<View>(R.id.tv_mine_guide_step2_content) as TextView
                        // Same old/new string choice as step 1, for the step 2 text.
                        contentTextView.text = context.getString(if (isOldVersion) R.string.tv_new_user_mine_guide_step2_tip_old else R.string.tv_new_user_mine_guide_step2_tip)
                        val continueView = view.findViewById<View>(R.id.tv_mine_guide_step2_continue)
                        continueView.setOnClickListener(this::onClick)
                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        val arr = IntArray(2)
                        targetBean.view?.getLocationInWindow(arr)
                        params.gravity = Gravity.TOP
                        // Example: target y 250, height 120, dp10 at 30 px gives a top margin of
                        // 400.
                        params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp10)
                        view.layoutParams = params
                        shadowView.addView(view)
                    }
                    else -> {
                        // Stored 0 or any other value ends here with onStep(0).
                        callback?.onStep(0)
                    }
                }
            }
            // Six-step guide on "make_digital_video_guide". Steps 3 and 5 anchor to the bottom,
            // and step 3 can also finish the host Activity through its skip button.
            Type.MAKE_DIGITAL_VIDEO -> {
                var step = MediaUtil.getIntPrefWithDefault("make_digital_video_guide", 1)
                if (isShowNewFeature && step != 0) {
                    step = 1
                }

                when (step) {
                    // The intro card has no target: getViews is not called and no bean is added,
                    // so the whole screen stays shaded.
                    1 -> {
                        shadowView.viewBeans.clear()
                        shadowView.visibility = View.VISIBLE
                        val view =
                            LayoutInflater.from(context).inflate(R.layout.layout_make_digital_video_guide_step1, null, false)
                        val skipView = view.findViewById<View>(R.id.tv_make_digital_video_step1_jump)
                        skipView.setOnClickListener(this::onClick)
                        val continueView = view.findViewById<View>(R.id.tv_make_digital_video_step1_continue)
                        continueView.setOnClickListener(this::onClick)
                        val textTip = view.findViewById<TextView>(R.id.tv_make_digital_video_step1_tip)
                        val textContinue = view.findViewById<TextView>(R.id.tv_make_digital_video_step1_continue)

                        // Both the tip and the continue label come from the code so that one
                        // layout serves both versions; isOldVersion picks the "_old" strings.
                        textTip.text = context.resources.getString(if (isOldVersion) R.string.tv_new_user_make_digital_video_step1_tip_old else R.string.tv_new_user_make_digital_video_step1_tip)
                        textContinue.text = context.resources.getString(if (isOldVersion) R.string.tv_new_user_make_digital_video_step1_continue_old else R.string.tv_new_user_make_digital_video_step1_continue)

                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Gravity.CENTER with a MATCH_PARENT width centres the card vertically in
                        // the shadow view.
                        params.gravity = Gravity.CENTER

                        view.layoutParams = params
                        shadowView.addView(view)

                    }
                    // Step 2: continue stores 3, skip writes 0.
                    2 -> {
                        shadowView.viewBeans.clear()
                        shadowView.visibility = View.VISIBLE
                        val viewList = callback?.getViews(step)
                        val targetView = viewList?.get(0)
                        val targetBean = NewUserShadowView.ViewBean(targetView,
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp4),
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp8)
                        ).apply {
                            // Only the right edge field is overridden (minus dp10); the other
                            // fields keep what the constructor set.
                            right = -context.resources.getDimensionPixelSize(R.dimen.dp10)
                        }
                        shadowView.addViewBean(targetBean)

                        val view = LayoutInflater.from(context).inflate(R.layout.layout_make_digital_video_guide_step2, null, false)
                        val skipView = view.findViewById<View>(R.id.tv_make_digital_video_step2_jump)
                        skipView.setOnClickListener(this::onClick)
                        val continueView = view.findViewById<View>(R.id.tv_make_digital_video_step2_continue)
                        continueView.setOnClickListener(this::onClick)
                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        val arr = IntArray(2)
                        targetBean.view?.getLocationInWindow(arr)
                        params.gravity = Gravity.TOP
                        // Placed dp16 under the target. Example: y 700, height 140, dp16 at 48 px
                        // gives 888.
                        params.topMargin = arr[1] + (targetBean?.view?.height?:0) + context.resources.getDimensionPixelSize(R.dimen.dp16)
                        view.layoutParams = params
                        shadowView.addView(view)
                    }
                    // Step 3 builds the bean with dp10 instead of dp4 as its first size, then sets
                    // its bottom field to dp100.
                    3 -> {
                        shadowView.viewBeans.clear()
                        shadowView.visibility = View.VISIBLE
                        val viewList = callback?.getViews(step)
                        val targetView = viewList?.get(0)
                        val targetBean = NewUserShadowView.ViewBean(targetView,
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp10),
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp8)
                        ).apply {
                            bottom = context.resources.getDimensionPixelSize(R.dimen.dp100)
                        }
                        shadowView.addViewBean(targetBean)

                        val view = LayoutInflater.from(context).inflate(R.layout.layout_make_digital_video_guide_step3, null, false)
                        // This skip does more than end the guide: onClick finishes the host
                        // Activity first, when the context is one.
                        val skipView = view.findViewById<View>(R.id.tv_make_digital_video_step3_jump)
                        skipView.setOnClickListener(this::onClick)
                        val continueView = view.findViewById<View>(R.id.tv_make_digital_video_step3_continue)
                        continueView.setOnClickListener(this::onClick)

                        val bottomView = view.findViewById<View>(R.id.view_make_digital_video_step3_bot)
                        // Tapping this bottom view advances to step 4 exactly as the continue
                        // button does, because onClick groups both ids.
                        bottomView.setOnClickListener(this::onClick)

                        // popView is the same view as bottomView, looked up by the same id.
                        val popView = view.findViewById<View>(R.id.view_make_digital_video_step3_bot)

                        // Center the bottom pop view under the second target view
                        if(popView.layoutParams is ConstraintLayout.LayoutParams){
                            val popParams = popView.layoutParams as ConstraintLayout.LayoutParams
                            // Needs a second view at index 1, otherwise get(1) throws. Integer
                            // division truncates. Example: width 300, dp75 at 225 px, dp10 at 30
                            // px gives (300 - 225) / 2 = 37, plus 30 = 67. With no list the width
                            // is 0, which can give a negative margin.
                            popParams.marginEnd = ((viewList?.get(1)?.width?:0)-context.resources.getDimensionPixelSize(R.dimen.dp75))/2+context.resources.getDimensionPixelSize(R.dimen.dp10)
                        }

                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Bottom gravity with no margin: the tip sits flush with the bottom of the
                        // shadow view.
                        params.gravity = Gravity.BOTTOM
                        view.layoutParams = params
                        shadowView.addView(view)
                    }
                    // Step 4: continue stores 5, skip writes 0. Gravity is set before the location
                    // lookup, but only the final params matter.
                    4 -> {
                        shadowView.viewBeans.clear()
                        shadowView.visibility = View.VISIBLE
                        val viewList = callback?.getViews(step)
                        val targetView = viewList?.get(0)
                        val targetBean = NewUserShadowView.ViewBean(targetView,
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp4),
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp8))
                        shadowView.addViewBean(targetBean)
                        val view =
                            LayoutInflater.from(context).inflate(R.layout.layout_make_digital_video_guide_step4, null, false)
                        val skipView = view.findViewById<View>(R.id.tv_make_digital_video_step4_jump)
                        skipView.setOnClickListener(this::onClick)
                        val continueView = view.findViewById<View>(R.id.tv_make_digital_video_step4_continue)
                        continueView.setOnClickListener(this::onClick)
                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.gravity = Gravity.TOP
                        val arr = IntArray(2)
                        targetBean.view?.getLocationInWindow(arr)
                        // Example: target at y 320, height 100, dp16 at 48 px gives a top margin
                        // of 468.
                        params.topMargin = arr[1] + (targetBean?.view?.height?:0) + context.resources.getDimensionPixelSize(R.dimen.dp16)
                        view.layoutParams = params
                        shadowView.addView(view)
                    }
                    // Step 5 passes minus dp5 as the first size and the usual dp8 as the second.
                    5 -> {
                        shadowView.viewBeans.clear()
                        shadowView.visibility = View.VISIBLE
                        val viewList = callback?.getViews(step)
                        val targetView = viewList?.get(0)
                        val targetBean = NewUserShadowView.ViewBean(
                            targetView,
                            -context.resources.getDimensionPixelSize(
                                R.dimen.dp5),
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp8)
                        )
                        shadowView.addViewBean(targetBean)

                        val view = LayoutInflater.from(context).inflate(R.layout.layout_make_digital_video_guide_step5, null, false)
                        val skipView = view.findViewById<View>(R.id.tv_make_digital_video_step5_jump)
                        skipView.setOnClickListener(this::onClick)
                        val continueView = view.findViewById<View>(R.id.tv_make_digital_video_step5_continue)
                        continueView.setOnClickListener(this::onClick)
                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.gravity = Gravity.BOTTOM
                        // Bottom-anchored above the target's height. Example: height 200 and dp10
                        // at 30 px give a bottom margin of 230.
                        params.bottomMargin = (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp10)

                        view.layoutParams = params
                        shadowView.addView(view)

                    }
                    // Last step of this guide: only continue, which onClick treats as finishing.
                    6 -> {
                        shadowView.viewBeans.clear()
                        shadowView.visibility = View.VISIBLE
                        val viewList = callback?.getViews(step)
                        val targetView = viewList?.get(0)
                        val targetBean = NewUserShadowView.ViewBean(targetView,
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp4),
                            context.resources.getDimensionPixelSize(
                                R.dimen.dp8))
                        shadowView.addViewBean(targetBean)
                        val view =
                            LayoutInflater.from(context).inflate(R.layout.layout_make_digital_video_guide_step6, null, false)
                        val continueView = view.findViewById<View>(R.id.tv_make_digital_video_step6_continue)
                        continueView.setOnClickListener(this::onClick)
                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        val arr = IntArray(2)
                        targetBean.view?.getLocationInWindow(arr)
                        params.gravity = Gravity.TOP
                        // Same dp10-under-target placement as the AI and mine guides.
                        params.topMargin = arr[1] + (targetBean?.view?.height?:0) + context.resources.getDimensionPixelSize(R.dimen.dp10)

                        view.layoutParams = params
                        shadowView.addView(view)
                    }
                    else -> {
                        // A stored 0 or any value outside 1 to 6 only reports the end.
                        callback?.onStep(0)
                    }
                }
            }
            Type.CREATE -> {
                // Both create variants read "create_guide" and share the finishing branch in
                // onClick, so finishing either one marks both as done.
                if(isOldVersion){
                    showCreateNewUserViewOld(shadowView,isShowNewFeature)
                }
                else{
                    showCreateNewUserView(shadowView,isShowNewFeature)
                }
            }
            // One-step guide on "customer_case_video". It ends on a touch and uses no buttons or
            // onClick.
            Type.CUSTOMER_CASE_VIDEO -> {
                var step = MediaUtil.getIntPrefWithDefault("customer_case_video", 1)
                if (isShowNewFeature && step != 0) {
                    step = 1
                }
                when(step) {
                    1 -> {
                        shadowView.viewBeans.clear()
                        shadowView.visibility = View.VISIBLE
                        val view =
                            LayoutInflater.from(context).inflate(R.layout.layout_customer_case_video_guide_step1, null, false)
                        // The listener is attached to this view only, so the id check inside
                        // matches, and the guide reacts to its first ACTION_DOWN.
                        val touchView = view.findViewById<View>(R.id.layout_customer_case_video_step1)
                        // Any touch on the guide finishes it
                        touchView.setOnTouchListener { v, event ->
                            if (v.id == R.id.layout_customer_case_video_step1 && event.actionMasked == MotionEvent.ACTION_DOWN) {
                                // Writes 0 directly without going through onClick, so the
                                // fast-click check in onClick does not apply to this touch.
                                MediaUtil.saveIntPrefWithVersion("customer_case_video", 0)
                                callback?.onStep(0)
                            }
                            // Returning true consumes every touch event on this view, including
                            // the later move and up events of the same gesture.
                            true
                        }


                        val params = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Centred like the other target-less intro cards.
                        params.gravity = Gravity.CENTER

                        view.layoutParams = params
                        shadowView.addView(view)
                    }
                    else -> {
                        // Anything but 1, including 0, ends this guide at once.
                        callback?.onStep(0)
                    }
                }

            }
        }
    }

    /**
     * The single-step create guide used when showGuide gets isOldVersion true. It reads the same
     * "create_guide" key as the newer six-step sequence.
     */
    @SuppressLint("InflateParams")
    fun showCreateNewUserViewOld(shadowView: NewUserShadowView, isShowNewFeature: Boolean) {
        var step = MediaUtil.getIntPrefWithDefault("create_guide", 1)
        // Same restart rule: with new-feature on, any unfinished step becomes 1.
        if (isShowNewFeature && step != 0) {
            step = 1
        }
        // This when has no else branch. A stored 0, or any step above 1 saved by the newer
        // sequence, draws nothing and does not call onStep.
        when (step) {
            1 -> {
                shadowView.viewBeans.clear()
                shadowView.visibility = View.VISIBLE
                val viewList = callback?.getViews(step)
                val targetView = viewList?.get(0)
                val targetBean = NewUserShadowView.ViewBean(targetView,
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp4),
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp8)
                ).apply {
                    // Left and right edge fields are set to dp3 after construction.
                    left = context.resources.getDimensionPixelSize(R.dimen.dp3)
                    right = context.resources.getDimensionPixelSize(R.dimen.dp3)
                }
                shadowView.addViewBean(targetBean)
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_create_guide_step1_old, null, false)
                // The only button. Its id is in onClick's create finishing group, so one tap
                // writes 0.
                val continueView = view.findViewById<View>(R.id.tv_create_guide_step1_old_continue)
                continueView.setOnClickListener(this::onClick)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val arr = IntArray(2)
                targetBean.view?.getLocationInWindow(arr)
                params.gravity = Gravity.TOP
                // Example: target y 150, height 200, dp16 at 48 px gives a top margin of 398.
                params.topMargin = arr[1] + (targetBean.view?.height ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp16)
                view.layoutParams = params
                shadowView.addView(view)
            }
        }
    }

    /**
     * The six-step create guide. Steps 1 to 3 set the left and right edge fields, and step 6 is
     * anchored to the bottom.
     */
    @SuppressLint("InflateParams")
    fun showCreateNewUserView(shadowView: NewUserShadowView, isShowNewFeature: Boolean) {
        var step = MediaUtil.getIntPrefWithDefault("create_guide", 1)
        if (isShowNewFeature && step != 0) {
            step = 1
        }
        when (step) {
            1 -> {
                shadowView.viewBeans.clear()
                shadowView.visibility = View.VISIBLE
                val viewList = callback?.getViews(step)
                val targetView = viewList?.get(0)
                val targetBean = NewUserShadowView.ViewBean(targetView,
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp4),
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp8)
                ).apply {
                    left = context.resources.getDimensionPixelSize(R.dimen.dp3)
                    right = context.resources.getDimensionPixelSize(R.dimen.dp3)
                }
                shadowView.addViewBean(targetBean)
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_create_guide_step1, null, false)
                val skipView = view.findViewById<View>(R.id.tv_create_guide_step1_jump)
                skipView.setOnClickListener(this::onClick)
                // Continue stores 2 with putIntPref; skip writes 0.
                val continueView = view.findViewById<View>(R.id.tv_create_guide_step1_continue)
                continueView.setOnClickListener(this::onClick)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val arr = IntArray(2)
                targetBean.view?.getLocationInWindow(arr)
                params.gravity = Gravity.TOP
                // The dp16 gap matches the old create step and the make-digital-video guide.
                params.topMargin = arr[1] + (targetBean?.view?.height?:0) + context.resources.getDimensionPixelSize(R.dimen.dp16)

                view.layoutParams = params
                shadowView.addView(view)
            }

            // Step 2: continue stores 3, skip writes 0.
            2 -> {

                shadowView.viewBeans.clear()
                shadowView.visibility = View.VISIBLE
                val viewList = callback?.getViews(step)
                val targetView = viewList?.get(0)
                val targetBean = NewUserShadowView.ViewBean(targetView,
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp4),
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp8)
                ).apply {
                    left = context.resources.getDimensionPixelSize(R.dimen.dp3)
                    right = context.resources.getDimensionPixelSize(R.dimen.dp3)
                }
                shadowView.addViewBean(targetBean)
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_create_guide_step2, null, false)
                val skipView = view.findViewById<View>(R.id.tv_create_guide_step2_jump)
                skipView.setOnClickListener(this::onClick)
                val continueView = view.findViewById<View>(R.id.tv_create_guide_step2_continue)
                continueView.setOnClickListener(this::onClick)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val arr = IntArray(2)
                targetBean.view?.getLocationInWindow(arr)
                params.gravity = Gravity.TOP
                // Example: target y 640, height 96, dp16 at 48 px gives 784.
                params.topMargin =arr[1] + (targetBean?.view?.height?:0) + context.resources.getDimensionPixelSize(R.dimen.dp16)

                view.layoutParams = params
                shadowView.addView(view)
            }

            // Step 3: continue stores 4, written through saveIntPrefWithVersion instead of
            // putIntPref.
            3 -> {
                shadowView.viewBeans.clear()
                shadowView.visibility = View.VISIBLE
                val viewList = callback?.getViews(step)
                val targetView = viewList?.get(0)
                val targetBean = NewUserShadowView.ViewBean(targetView,
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp4),
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp8)
                ).apply {
                    left = context.resources.getDimensionPixelSize(R.dimen.dp3)
                    // right adds the target's width to dp3. Example: width 360 and dp3 at 9 px
                    // give right = 369; a null target gives just 9.
                    right = (targetView?.width?:0) + context.resources.getDimensionPixelSize(
                        R.dimen.dp3)
                }

                shadowView.addViewBean(targetBean)
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_create_guide_step3, null, false)
                val skipView = view.findViewById<View>(R.id.tv_create_guide_step3_jump)
                skipView.setOnClickListener(this::onClick)
                val continueView = view.findViewById<View>(R.id.tv_create_guide_step3_continue)
                continueView.setOnClickListener(this::onClick)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val arr = IntArray(2)
                targetBean.view?.getLocationInWindow(arr)
                params.gravity = Gravity.TOP
                // Tip placed under the step 3 target with the dp16 gap.
                params.topMargin = arr[1] + (targetBean?.view?.height?:0) + context.resources.getDimensionPixelSize(R.dimen.dp16)

                view.layoutParams = params
                shadowView.addView(view)

            }
            // Step 4 keeps the bean's constructor values; continue stores 5.
            4 -> {
                shadowView.viewBeans.clear()
                shadowView.visibility = View.VISIBLE
                val viewList = callback?.getViews(step)
                val targetView = viewList?.get(0)
                val targetBean = NewUserShadowView.ViewBean(targetView,
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp4),
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp8)
                )
                shadowView.addViewBean(targetBean)
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_create_guide_step4, null, false)
                val skipView = view.findViewById<View>(R.id.tv_create_guide_step4_jump)
                skipView.setOnClickListener(this::onClick)
                val continueView = view.findViewById<View>(R.id.tv_create_guide_step4_continue)
                continueView.setOnClickListener(this::onClick)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val arr = IntArray(2)
                targetBean.view?.getLocationInWindow(arr)
                params.gravity = Gravity.TOP
                // Example: target y 820, height 110, dp16 at 48 px gives 978.
                params.topMargin =arr[1] + (targetBean?.view?.height?:0) + context.resources.getDimensionPixelSize(R.dimen.dp16)

                view.layoutParams = params
                shadowView.addView(view)
            }

            // Step 5: continue stores 6, skip writes 0.
            5 -> {
                shadowView.viewBeans.clear()
                shadowView.visibility = View.VISIBLE
                val viewList = callback?.getViews(step)
                val targetView = viewList?.get(0)
                val targetBean = NewUserShadowView.ViewBean(targetView,
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp4),
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp8)
                )
                shadowView.addViewBean(targetBean)
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_create_guide_step5, null, false)
                val skipView = view.findViewById<View>(R.id.tv_create_guide_step5_jump)
                skipView.setOnClickListener(this::onClick)
                val continueView = view.findViewById<View>(R.id.tv_create_guide_step5_continue)
                continueView.setOnClickListener(this::onClick)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                val arr = IntArray(2)
                targetBean.view?.getLocationInWindow(arr)
                params.gravity = Gravity.TOP
                // Tip placed dp16 under the target.
                params.topMargin = arr[1] + (targetBean?.view?.height?:0) + context.resources.getDimensionPixelSize(R.dimen.dp16)

                view.layoutParams = params
                shadowView.addView(view)
            }
            // Last create step. Its bottom edge field depends on where the target sits in the
            // window, and its only button finishes the guide.
            6 -> {
                shadowView.viewBeans.clear()
                shadowView.visibility = View.VISIBLE
                val viewList = callback?.getViews(step)
                val targetView = viewList?.get(0)
                val targetBean = NewUserShadowView.ViewBean(targetView,
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp4),
                    context.resources.getDimensionPixelSize(
                        R.dimen.dp8)
                ).apply {

                    // Holds the target's window position, read before bottom is computed. It stays
                    // {0, 0} with a null target.
                    val loc = IntArray(2)
                    targetView?.getLocationInWindow(loc)
                    left = -context.resources.getDimensionPixelSize(R.dimen.dp8)
                    right = -context.resources.getDimensionPixelSize(R.dimen.dp8)
                    // Example: target at window y 100 and dp100 at 300 px give bottom = 200. The
                    // lower the target sits on screen, the smaller this value gets.
                    bottom = -loc[1] + context.resources.getDimensionPixelSize(R.dimen.dp100)
                }
                shadowView.addViewBean(targetBean)
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.layout_create_guide_step6, null, false)
                val continueView = view.findViewById<View>(R.id.tv_create_guide_step6_continue)
                continueView.setOnClickListener(this::onClick)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.BOTTOM
                // This uses the bottom offset set above. With height 150, bottom 200 and dp65 at
                // 195 px, the margin is 545. targetBean is never null here, so the ?: 0 fallbacks only
                // cover a missing view.
                params.bottomMargin = (targetBean?.view?.height?:0) + (targetBean?.bottom ?: 0) + context.resources.getDimensionPixelSize(R.dimen.dp65)

                view.layoutParams = params
                shadowView.addView(view)
            }

            else -> {
                // A stored 0 or any value outside 1 to 6 only reports the end.
                callback?.onStep(0)
            }
        }
    }

    // Stores the next step of the clicked guide (0 = finished) and notifies the callback
    fun onClick(v: View) {
        // The whole body runs only when TouchUtil.isFastClick() returns true; otherwise the tap is
        // dropped, with no pref write and no callback.
        if (TouchUtil.isFastClick()) {
            // Dispatches on the id of the tapped view. Ids not listed match no branch and do
            // nothing. In every branch the pref write comes before onStep, so anything onStep
            // triggers reads the new step.
            when (v.id) {
                // The newer main guide's refuse, every skip, and the step 8 continue all end the
                // guide.
                R.id.tv_step1_refuse, R.id.tv_step2_jump, R.id.tv_step3_jump, R.id.tv_step4_jump, R.id.tv_step5_jump, R.id.tv_step6_jump, R.id.tv_step7_jump, R.id.tv_step8_continue -> {
                    // Finishing writes use saveIntPrefWithVersion, while step advances in this
                    // guide use putIntPref.
                    MediaUtil.saveIntPrefWithVersion("video_model", 0)
                    callback?.onStep(0)
                }

                // Each continue stores the next step number and passes that same number to onStep:
                // step 1 goes to 2, and so on up to step 7 going to 8.
                R.id.tv_step1_continue -> {
                    MediaUtil.putIntPref("video_model", 2)
                    callback?.onStep(2)
                }
                R.id.tv_step2_continue -> {
                    MediaUtil.putIntPref("video_model", 3)
                    callback?.onStep(3)
                }
                R.id.tv_step3_continue -> {
                    MediaUtil.putIntPref("video_model", 4)
                    callback?.onStep(4)
                }
                R.id.tv_step4_continue -> {

                    MediaUtil.putIntPref("video_model", 5)
                    callback?.onStep(5)
                }
                R.id.tv_step5_continue -> {
                    MediaUtil.putIntPref("video_model", 6)
                    callback?.onStep(6)
                }
                R.id.tv_step6_continue -> {
                    MediaUtil.putIntPref("video_model", 7)
                    callback?.onStep(7)
                }
                R.id.tv_step7_continue -> {
                    MediaUtil.putIntPref("video_model", 8)
                    callback?.onStep(8)
                }

                //old
                R.id.tv_digital_old_step1_refuse, R.id.tv_digital_old_step2_jump, R.id.tv_digital_old_step3_jump, R.id.tv_digital_old_step4_jump, R.id.tv_digital_old_step5_jump, R.id.tv_digital_old_step6_continue->{
                    // Old main finishing buttons write 0 to the same "video_model" key, so the
                    // newer main guide is treated as finished too.
                    MediaUtil.saveIntPrefWithVersion("video_model", 0)
                    callback?.onStep(0)
                }

                // Old continues advance 1 to 2 through 5 to 6; there is no old step 6 continue
                // here because that id finishes.
                R.id.tv_digital_old_step1_continue->{
                    MediaUtil.putIntPref("video_model", 2)
                    callback?.onStep(2)
                }
                R.id.tv_digital_old_step2_continue->{
                    MediaUtil.putIntPref("video_model", 3)
                    callback?.onStep(3)
                }
                R.id.tv_digital_old_step3_continue->{
                    MediaUtil.putIntPref("video_model", 4)
                    callback?.onStep(4)
                }
                R.id.tv_digital_old_step4_continue->{
                    MediaUtil.putIntPref("video_model", 5)
                    callback?.onStep(5)
                }
                R.id.tv_digital_old_step5_continue->{
                    MediaUtil.putIntPref("video_model", 6)
                    callback?.onStep(6)
                }

                // AI guide: both skips and the step 3 continue end it.
                R.id.tv_ai_guide_step1_jump, R.id.tv_ai_guide_step2_jump,R.id.tv_ai_guide_step3_continue -> {
                    MediaUtil.saveIntPrefWithVersion("make_digital_guide", 0)
                    callback?.onStep(0)
                }
                // AI continues store 2 and 3.
                R.id.tv_ai_guide_step1_continue -> {
                    MediaUtil.putIntPref("make_digital_guide", 2)
                    callback?.onStep(2)
                }
                R.id.tv_ai_guide_step2_continue -> {
                    MediaUtil.putIntPref("make_digital_guide", 3)
                    callback?.onStep(3)
                }

                // Mine guide: its step 1 skip and step 2 continue end it.
                R.id.tv_mine_guide_step1_jump, R.id.tv_mine_guide_step2_continue -> {
                    MediaUtil.saveIntPrefWithVersion("mine_guide", 0)
                    callback?.onStep(0)
                }
                // The only mine advance: step 1 to 2.
                R.id.tv_mine_guide_step1_continue -> {
                    MediaUtil.putIntPref("mine_guide", 2)
                    callback?.onStep(2)
                }

                // Every skip of the make-digital-video guide except step 3's, plus the step 6
                // continue, ends the guide.
                R.id.tv_make_digital_video_step1_jump,R.id.tv_make_digital_video_step2_jump,R.id.tv_make_digital_video_step4_jump,R.id.tv_make_digital_video_step5_jump,R.id.tv_make_digital_video_step6_continue -> {
                    MediaUtil.saveIntPrefWithVersion("make_digital_video_guide", 0)
                    callback?.onStep(0)
                }
                R.id.tv_make_digital_video_step3_jump -> {
                    // finish() does not stop this method, so the pref write and onStep(0) still
                    // run after it.
                    if(context is Activity){
                        context.finish()
                    }
                    MediaUtil.saveIntPrefWithVersion("make_digital_video_guide", 0)
                    callback?.onStep(0)
                }

                // Continues store the next step: 1 to 2, 2 to 3, then 3 to 4 (also reached from
                // the bottom view), 4 to 5 and 5 to 6.
                R.id.tv_make_digital_video_step1_continue->{
                    MediaUtil.putIntPref("make_digital_video_guide", 2)
                    callback?.onStep(2)
                }
                R.id.tv_make_digital_video_step2_continue->{
                    MediaUtil.putIntPref("make_digital_video_guide", 3)
                    callback?.onStep(3)
                }
                R.id.tv_make_digital_video_step3_continue,R.id.view_make_digital_video_step3_bot->{
                    MediaUtil.putIntPref("make_digital_video_guide", 4)
                    callback?.onStep(4)
                }
                R.id.tv_make_digital_video_step4_continue->{
                    MediaUtil.putIntPref("make_digital_video_guide", 5)
                    callback?.onStep(5)
                }
                R.id.tv_make_digital_video_step5_continue->{
                    MediaUtil.putIntPref("make_digital_video_guide", 6)
                    callback?.onStep(6)
                }

                // Also lists the old create continue, so finishing either create variant writes 0
                // to "create_guide".
                R.id.tv_create_guide_step1_jump,R.id.tv_create_guide_step2_jump,R.id.tv_create_guide_step3_jump,R.id.tv_create_guide_step4_jump,R.id.tv_create_guide_step5_jump,R.id.tv_create_guide_step6_continue,R.id.tv_create_guide_step1_old_continue -> {
                    MediaUtil.saveIntPrefWithVersion("create_guide", 0)
                    callback?.onStep(0)
                }
                // Create steps 1 and 2 advance with putIntPref.
                R.id.tv_create_guide_step1_continue->{
                    MediaUtil.putIntPref("create_guide", 2)
                    callback?.onStep(2)
                }
                R.id.tv_create_guide_step2_continue->{
                    MediaUtil.putIntPref("create_guide", 3)
                    callback?.onStep(3)
                }
                R.id.tv_create_guide_step3_continue->{
                    // Create steps 3 to 5 advance with saveIntPrefWithVersion instead, storing 4,
                    // 5 and 6.
                    MediaUtil.saveIntPrefWithVersion("create_guide", 4)
                    callback?.onStep(4)
                }
                R.id.tv_create_guide_step4_continue->{
                    MediaUtil.saveIntPrefWithVersion("create_guide", 5)
                    callback?.onStep(5)
                }
                R.id.tv_create_guide_step5_continue->{
                    MediaUtil.saveIntPrefWithVersion("create_guide", 6)
                    callback?.onStep(6)
                }
            }


        }
    }

}
