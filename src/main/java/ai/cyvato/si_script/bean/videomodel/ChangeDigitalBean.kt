/*
 * Groups a robot id and a scene code with a nullable list of replacement items.
 */
package ai.cyvato.si_script.bean.videomodel

import java.util.ArrayList

class ChangeDigitalBean {
    var robotId: Int? = null
    var sceneCode: String? = null
    var template: ArrayList<ChangeDigitalItemBean>? = null
}
