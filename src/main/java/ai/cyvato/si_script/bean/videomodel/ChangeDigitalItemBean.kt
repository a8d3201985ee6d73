/*
 * Serializable replacement entry; robotId starts at -1 and the scene code list starts at null.
 */
package ai.cyvato.si_script.bean.videomodel

import java.io.Serializable
import java.util.ArrayList

class ChangeDigitalItemBean : Serializable {
    var robotId = -1                                 // 要替换的数字人ID
    var sceneCodes: ArrayList<String>? = null        // 要替换的数字人动作片段
}
