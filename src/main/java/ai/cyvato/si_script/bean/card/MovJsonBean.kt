/*
 * Carries a single template id, which stays null until assigned.
 */
package ai.cyvato.si_script.bean.card

class MovJsonBean {
    var templateId:String ?= null
}
