/*
 * Forwards a click on an audio-type row to the adapter's optional listener with that row's entry;
 * the view holder argument is not kept.
 */
package app.digital.adapter

import ai.cyvato.si_script.bean.digital.DigitalDetailEditAudioEnum
import android.view.View
import app.login.util.TouchUtil

class AudioEnumClickListener(
    private val audioEnum: DigitalDetailEditAudioEnum,
    private val adapter: AudioEnumAdapter,
    viewHolder: AudioEnumAdapter.AudioViewHolder
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // The callback runs only when TouchUtil.isFastClick() returns true, and with no listener
        // the click does nothing.
        if (TouchUtil.isFastClick()) {
            adapter.listener?.onAudioSelected(audioEnum)
        }
    }

}
