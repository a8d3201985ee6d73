/*
 * Mutable holder for a background path and a proportion string, both nullable.
 */
package ai.cyvato.si_script.bean.videomodel

class ChangeBgBean {
    var path: String? = null
    var proportion: String? = null
}
