/*
 * Bound one-argument function reference. Its invoke calls onViewClick on the ExchangeFragment
 * captured at construction, passing the argument cast to View. A null or non-View argument throws
 * at the cast.
 */
package ai.cyvato.si_script.ui.fragment.order

import android.view.View
import app.exchange.ExchangeFragment as ExchangeRecordFragment
import kotlin.jvm.internal.FunctionReferenceImpl

class ExchangeFragmentInitView3(exchangeRecordFragment: ExchangeRecordFragment) : FunctionReferenceImpl(1, exchangeRecordFragment, ExchangeRecordFragment::class.java, "onClick", "onClick(Landroid/view/View;)V", 0), Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        (receiver as ExchangeRecordFragment).onViewClick(obj as View)
        return Unit
    }
}
