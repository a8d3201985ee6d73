/*
 * Holds one option's ids, name, value and extra text, all nullable strings defaulting to null.
 */
package ai.cyvato.si_script.bean.main

class SystemUpgradeItemBean {
    var dictId : String?= null
    var optionId : String?= null
    var optionName : String?= null
    var optionValue : String?= null
    var extend : String?= null
    var parentId : String?= null
}
