package app.ui.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.RecordAudioDialogActivity
import android.widget.TextView
import app.login.util.TimeUtils
import ai.cyvato.si_script.utils.audio.AudioRecorder
import java.util.concurrent.TimeUnit

/** While recording, shows the elapsed time (given in nanoseconds) in tv_title. */
class RecordAudioCallback(val activity: RecordAudioDialogActivity) : AudioRecorder.AudioDataCallback {
    override fun recordOfByte(arr: ByteArray?, len: Int, offset: Int, progress: Long) {
        activity.post(Runnable {
            // The conversion truncates, e.g. 1_999_999_999 ns gives 1 second.
            val sec = TimeUnit.SECONDS.convert(progress, TimeUnit.NANOSECONDS)
            // Checked inside the posted runnable, so chunks handled after recording stops leave
            // the title unchanged.
            if (activity.recording.get()) activity.findViewById<TextView>(R.id.tv_title).text = TimeUtils.formatDuration(sec.toInt())
        })
    }

    // The WAV file's end is handled by the recorder's own callback (WavCompleteListener).
    override fun onMakeWavComplete() {
    }
}
