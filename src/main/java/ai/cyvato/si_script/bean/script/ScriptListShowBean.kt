/*
 * Holds script list flags: mCanAdd defaults to true, mAutocue to false, mSupportAudioScript to
 * null.
 */
package ai.cyvato.si_script.bean.script

import java.io.Serializable

class ScriptListShowBean : Serializable {
    var mCanAdd = true
    var mAutocue = false
    var mSupportAudioScript : Boolean ?= null
}
