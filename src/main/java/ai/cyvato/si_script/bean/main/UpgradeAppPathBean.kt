/*
 * Pairs a url with a flavor string; both default to null.
 */
package ai.cyvato.si_script.bean.main

class UpgradeAppPathBean {
    var url : String ?= null
    var flavor : String ?= null
}
