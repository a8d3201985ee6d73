/*
 * Adapts a lambda to AudioRecorder's data callback and runs it when the recorder reports
 * onMakeWavComplete.
 */
package app.ui.callback

import ai.cyvato.si_script.utils.audio.AudioRecorder

class WavCompleteListener(private val callback: () -> Unit) : AudioRecorder.AudioDataCallback {
    override fun onMakeWavComplete() {
        callback()
    }
}
