package app.fenrotec.callbacks

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.fenrotec.FenroTecVideoActivity
import ai.cyvato.si_script.ui.view.NewUserShadowView
import ai.cyvato.si_script.utils.NewUserViewUtil
import android.view.View
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Supplies the views to highlight for guide steps 1 to 3.
 */
class FenroTecUserGuideCallback(
    private val activity: FenroTecVideoActivity
) : NewUserViewUtil.GuideCallback {

    /**
     * Steps 1 and 2 pause playback before highlighting. Step 3 leaves the video running.
     */
    override fun getViews(step: Int): ArrayList<View>? {
        val views = ArrayList<View>()

        when (step) {
            1 -> {
                // Pause video before showing the notice guide
                activity.videoPlayerUtil?.pause2()
                views.add(activity.findViewById<RadioButton>(R.id.rb_notice))
            }
            2 -> {
                // Pause video before showing example guide
                activity.videoPlayerUtil?.pause2()
                views.add(activity.findViewById<RadioButton>(R.id.rb_user_example))
            }
            3 -> {
                // No video pause for QR code guide
                views.add(activity.findViewById<ConstraintLayout>(R.id.cl_qrcode))
            }
        }

        // Steps outside 1 to 3 return null rather than an empty list.
        return if (views.isNotEmpty()) views else null
    }

    /**
     * The shadow view is shown only for steps 2 and 3. Step 1 and any other step hide it.
     */
    override fun onStep(step: Int) {
        // Show shadow view and update it for specific steps, otherwise hide it
        if (step == 2 || step == 3) {
            activity.newUserViewUtil?.showNewUserView(
                activity.findViewById(R.id.new_user_shadow_view),
                NewUserViewUtil.Type.AI_GUIDE,
                false
            )
        } else {
            activity.findViewById<NewUserShadowView>(R.id.new_user_shadow_view).visibility = View.GONE
        }
    }
}
