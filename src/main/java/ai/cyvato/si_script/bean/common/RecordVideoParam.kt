/*
 * A serializable set of options for recording a video, with an optional script and fixed default
 * flags.
 */
package ai.cyvato.si_script.bean.common

import ai.cyvato.si_script.manager.ScriptHelper
import java.io.Serializable

class RecordVideoParam : Serializable {
    var mScript: ScriptHelper.Script?=null
    var mCanCompleteBySelf = true
    var mCanChangeRatio = true
    var mNeedShowRecordTip = false
    var mRecordTipUrl = ""
    var mFromCustomDigital = false
}
