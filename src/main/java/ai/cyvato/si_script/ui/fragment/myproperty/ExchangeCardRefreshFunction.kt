package ai.cyvato.si_script.ui.fragment.myproperty

import app.property.category.ExchangeCardFragment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument callback bound to one ExchangeCardFragment; each call runs refreshCounts on that
 * same fragment and returns Unit.
 */
class ExchangeCardRefreshFunction(receiver: ExchangeCardFragment) : FunctionReferenceImpl(0, receiver, ExchangeCardFragment::class.java, "refresh", "refresh()V", 0), Function0<Any?> {
    override fun invoke(): Any? {
        val receiver = this.receiver as ExchangeCardFragment
        // Static field is read before the call; its value is not used.
        val _currentExchangeCount = ExchangeCardFragment.DEFAULT_COUNT
        receiver.refreshCounts()
        return Unit
    }
}
