/*
 * Bound zero-argument function reference. Its invoke casts the stored receiver back to the aliased
 * ExchangeFragment, calls its refreshOrders method and returns Unit.
 */
package ai.cyvato.si_script.ui.fragment.order

import app.exchange.ExchangeFragment as ExchangeRecordFragment
import kotlin.jvm.internal.FunctionReferenceImpl

class ExchangeRecordRefreshFunction(exchangeRecordFragment: ExchangeRecordFragment) : FunctionReferenceImpl(0, exchangeRecordFragment, ExchangeRecordFragment::class.java, "refresh", "refresh()V", 0), Function0<Any?> {
    override fun invoke(): Any? {
        (receiver as ExchangeRecordFragment).refreshOrders()
        return Unit
    }
}
