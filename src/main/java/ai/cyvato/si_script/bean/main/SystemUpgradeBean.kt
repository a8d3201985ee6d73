/*
 * Holds one named dictionary with its child options; both fields stay null until assigned.
 */
package ai.cyvato.si_script.bean.main

import java.util.ArrayList

class SystemUpgradeBean {
    var dictName : String ?= null
    var childOption : ArrayList<SystemUpgradeItemBean> ?= null
}
