/*
 * A serializable playback state, which starts as playing at full volume.
 */
package ai.cyvato.si_script.bean.common

import java.io.Serializable

class PlayStatusBean : Serializable {
    var mCur: Long = 0
    var mTotal: Long = 0
    var mUsed: Boolean = false
    var mIsPlaying = true
    var mPath = ""
    var mVolume = 1f
}
