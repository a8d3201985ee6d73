/*
 * Mutable pair of an integer id and a detail status, both starting at 0.
 */
package ai.cyvato.si_script.bean.video

class DigitalVideoStatusBean {
    var id = 0
    var detailStatus = 0
}
