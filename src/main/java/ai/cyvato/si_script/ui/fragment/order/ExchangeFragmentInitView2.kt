package ai.cyvato.si_script.ui.fragment.order

import android.view.View
import app.exchange.ExchangeRecordFragment
import kotlin.jvm.internal.FunctionReferenceImpl
import u.f.a.l

class ExchangeFragmentInitView2(exchangeRecordFragment: ExchangeRecordFragment) : FunctionReferenceImpl(1, exchangeRecordFragment, ExchangeRecordFragment::class.java, "onClick", "onClick(Landroid/view/View;)V", 0), l {
    override fun invoke(obj: Any?): Any {
        // The argument must be a non-null View; otherwise the cast throws and onViewClick never
        // runs.
        ExchangeRecordFragment.onViewClick(receiver as ExchangeRecordFragment, obj as View)
        return Unit
    }
}
