/*
 * Forwards item clicks from the audio edit adapter to the activity's clickEditAudioItem. The click
 * position is dropped, and a null item is passed on as it is.
 */
package app.digital.handler

import ai.cyvato.si_script.bean.digital.DigitalDetailEditAudioItemEnum
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import app.digital.adapter.DigitalDetailEditAudioAdapter

/**
 * 音频项回调
 */
class AudioItemCallback(private val activity: UseDigitalMakeVideoActivity) : DigitalDetailEditAudioAdapter.OnItemClickListener {
    override fun onItemClick(position: Int, item: DigitalDetailEditAudioItemEnum?) {
        activity.clickEditAudioItem(item)
    }
}
