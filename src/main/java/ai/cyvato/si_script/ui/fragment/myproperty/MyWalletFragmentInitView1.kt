/*
 * Bound one-argument function reference. Its invoke casts the argument to View, which throws on
 * null or other types, and passes it with the bound WalletFragment to static handleClick.
 */
package ai.cyvato.si_script.ui.fragment.myproperty

import android.view.View
import app.property.category.WalletFragment
import kotlin.jvm.internal.FunctionReferenceImpl

class MyWalletFragmentInitView1(receiver: WalletFragment) : FunctionReferenceImpl(1, receiver, WalletFragment::class.java, "onClick", "onClick(Landroid/view/View;)V", 0), Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        WalletFragment.handleClick(receiver as WalletFragment, obj as View)
        return Unit
    }
}
