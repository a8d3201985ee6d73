/*
 * Saves a bitmap loaded by Glide into the media store as a timestamped PNG. The outcome is then
 * reported on the UI thread through a runnable posted to the code image view.
 */
package app.card.create.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.card.CardCourseActivity
import android.graphics.Bitmap
import android.widget.ImageView
import app.login.util.TimeUtils
import app.media.MediaUtil
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class SaveBitmapTarget(val activity: CardCourseActivity) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 is ignored. The whole image is buffered in
        // memory before it is handed to the media insert.
        resource.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val bis = ByteArrayInputStream(baos.toByteArray())
        val uri = MediaUtil.insertMedia(
            activity.mContext,
            TimeUtils.createFileName("SampleApp_", ".png"),
            bis,
            "image/png"
        )
        // The runnable shows a null uri as a failed save and any other uri as a success.
        activity.findViewById<ImageView>(R.id.img_code).post(SaveImageResultRunnable(this, uri))
    }
}
