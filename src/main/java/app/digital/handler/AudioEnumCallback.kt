/*
 * Forwards each audio choice from the audio enum adapter to the activity, which applies it through
 * switchEditAudio. The enum is passed on unchanged.
 */
package app.digital.handler

import ai.cyvato.si_script.bean.digital.DigitalDetailEditAudioEnum
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import app.digital.adapter.AudioEnumAdapter

/**
 * 音频枚举回调
 */
class AudioEnumCallback(private val activity: UseDigitalMakeVideoActivity) : AudioEnumAdapter.OnAudioSelectListener {
    override fun onAudioSelected(audioEnum: DigitalDetailEditAudioEnum) {
        activity.switchEditAudio(audioEnum)
    }
}
