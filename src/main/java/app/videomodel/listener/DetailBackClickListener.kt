/*
 * Closes the video model detail activity when the bound view is clicked.
 */
package app.videomodel.listener

import ai.cyvato.si_script.ui.activity.videomodel.VideoModelDetailActivity
import android.view.View

class DetailBackClickListener(private val activity: VideoModelDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
