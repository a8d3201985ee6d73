/*
 * Bound one-argument function reference. Its invoke casts its argument to View, throwing on null
 * or other types, and calls static handleUseClick with the bound ExchangeCardFragment and that
 * View.
 */
package ai.cyvato.si_script.ui.fragment.myproperty

import android.view.View
import app.property.category.ExchangeCardFragment
import kotlin.jvm.internal.FunctionReferenceImpl

class MyExchangeCardFragmentInitView4(receiver: ExchangeCardFragment) : FunctionReferenceImpl(1, receiver, ExchangeCardFragment::class.java, "onClick", "onClick(Landroid/view/View;)V", 0), Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        ExchangeCardFragment.handleUseClick(receiver as ExchangeCardFragment, obj as View)
        return Unit
    }
}
