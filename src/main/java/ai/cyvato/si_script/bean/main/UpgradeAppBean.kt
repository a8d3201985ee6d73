/*
 * Describes an app update: a nullable Int forceUpdate value, update text and a list of paths.
 */
package ai.cyvato.si_script.bean.main

class UpgradeAppBean {
    var forceUpdate : Int ?= null
    var updateContent : String?= null
    var path : List<UpgradeAppPathBean>?= null
}
