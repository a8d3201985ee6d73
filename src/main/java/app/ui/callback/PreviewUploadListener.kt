/*
 * Bridges DigitalPurchaseHelper results to the preview screen. Selecting any type starts the OSS
 * upload. The final result returns to MainActivity with the jump extra set to 3 on success or 6 on
 * failure. The preview activity is finished in both cases.
 */
package app.ui.callback

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum
import ai.cyvato.si_script.ui.activity.common.PreviewCheckVideoActivity
import ai.cyvato.si_script.ui.activity.main.MainActivity
import android.content.Intent
import app.callback.DigitalPurchaseHelper

class PreviewUploadListener(private val activity: PreviewCheckVideoActivity) : DigitalPurchaseHelper.AldaTorListener {
    override fun onTypeSelected(type: HighDigitalCustomTypeEnum?) {
        activity.uploadToOss()
    }
    override fun onResult(success: Boolean, type: HighDigitalCustomTypeEnum?) {
        if (success) {
            val intent = Intent(activity.activity, MainActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity in the
            // task instead of stacking them under a new copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3)
            activity.activity.startActivity(intent)
        } else {
            val intent = Intent(activity.activity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 6)
            activity.activity.startActivity(intent)
        }
        activity.finish()
    }
}
