/*
 * Holds a model and scene pair; both stay null until assigned.
 */
package ai.cyvato.si_script.bean.digital.bean

class DigitalAndSceneBean {
    var model: DigitalBean? = null
    var scene: DigitalSceneBean? = null
}
