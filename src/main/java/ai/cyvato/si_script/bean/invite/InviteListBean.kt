/*
 * A page of agent records with a total count; @Keep stops shrinking from removing it.
 */
package ai.cyvato.si_script.bean.invite

import androidx.annotation.Keep

@Keep
class InviteListBean {
    var records:ArrayList<AgentInfoBean>? = null
    var totalRecord:Int? = null
}
