/*
 * Wraps ChangeDigitalBgDialog in a DialogFragment and keeps the last cover URL the dialog reports,
 * forwarding it to the optional outer listener. buildGreenScene turns that URL into a user-defined
 * GreenScene. Set aspectRatio before the dialog is created, because it is copied only in
 * onCreateDialog.
 */
package app.dialog

import ai.cyvato.si_script.bean.digital.GreenScene
import ai.cyvato.si_script.ui.dialog.ChangeDigitalBgDialog
import android.app.Dialog
import android.os.Bundle
import java.util.Locale
import androidx.fragment.app.DialogFragment

class DigitalBgFragment(private val listener: CoverSelectedListener?) : DialogFragment() {
    private var bgDialog: ChangeDigitalBgDialog? = null
    private var coverUrl: String? = null
    var aspectRatio = "9:16"


    fun buildGreenScene(): GreenScene {
        val scene = GreenScene()
        scene.coverUrl = coverUrl
        // The type follows the URL text. A URL containing "gif" in any case, such as "a/B.GIF",
        // gives 1. Any other URL, or a null one, gives 0.
        val gif = coverUrl?.lowercase(Locale.getDefault())?.contains("gif") ?: false
        scene.backgroundType = if (gif) 1 else 0
        scene.isUserDefined = true
        return scene
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bgDialog = ChangeDigitalBgDialog(this, object : CoverSelectedListener {
            override fun onCoverSelected(coverUrl: String?) {
                this@DigitalBgFragment.coverUrl = coverUrl
                listener?.onCoverSelected(coverUrl)
            }
        })
        bgDialog?.bgRatio = aspectRatio
        return bgDialog!!

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface CoverSelectedListener {
        fun onCoverSelected(coverUrl: String?)
    }

}
