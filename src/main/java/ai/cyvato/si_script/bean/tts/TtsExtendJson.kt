/*
 * Holds five optional voice attributes as strings, each null until assigned.
 */
package ai.cyvato.si_script.bean.tts

class TtsExtendJson {

    var features: String? = null
    var intonation: String? = null
    var popularity: String? = null
    var speed: String? = null
    var volume: String? = null
}
