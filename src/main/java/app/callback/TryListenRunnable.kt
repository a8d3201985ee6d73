/*
 * Runs on the presenter's handler and passes the bean's ttsUrl, or an empty string when it is
 * null, to the listener's onError; with no listener it does nothing.
 */
package app.callback

import ai.cyvato.si_script.bean.tts.TtsTryListenBean

class TryListenRunnable(bean: TtsTryListenBean, request: TryListenRequest) : Runnable {

    override fun run() {
        val listener = this.request.presenter.listener
        if (listener != null) {
            var ttsUrl = bean.ttsUrl
            if (ttsUrl == null) ttsUrl = ""
            listener.onError(ttsUrl)
        }
    }

    val bean: TtsTryListenBean = bean

    val request: TryListenRequest = request
}
