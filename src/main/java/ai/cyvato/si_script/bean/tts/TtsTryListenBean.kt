/*
 * Carries a single ttsUrl string, null until assigned.
 */
package ai.cyvato.si_script.bean.tts

class TtsTryListenBean {

    var ttsUrl: String? = null
}
