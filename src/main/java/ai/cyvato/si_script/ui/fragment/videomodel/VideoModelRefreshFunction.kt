/*
 * Bound zero-argument function reference. Its invoke casts the stored receiver back to the
 * VideoModelFragment2 passed at construction, calls its refreshList method and returns Unit.
 */
package ai.cyvato.si_script.ui.fragment.videomodel

import app.card.videomodel.VideoModelFragment2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function0

class VideoModelRefreshFunction(videoModelFragment2: VideoModelFragment2) : FunctionReferenceImpl(0, videoModelFragment2, VideoModelFragment2::class.java, "refresh", "refresh()V", 0), Function0<Any?> {
    override fun invoke(): Any? {
        (receiver as VideoModelFragment2).refreshList()
        return Unit
    }
}
