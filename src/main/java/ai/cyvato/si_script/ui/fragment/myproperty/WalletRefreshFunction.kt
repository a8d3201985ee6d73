package ai.cyvato.si_script.ui.fragment.myproperty

import app.property.category.WalletFragment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-argument callback bound to one WalletFragment; each call runs loadWalletData on it and
 * returns Unit.
 */
class WalletRefreshFunction(receiver: WalletFragment) : FunctionReferenceImpl(0, receiver, WalletFragment::class.java, "refresh", "refresh()V", 0), Function0<Any?> {
    override fun invoke(): Any? {
        val receiver = this.receiver as WalletFragment
        // Static field is read before the call; its value is not used.
        val _currentValueBalance = WalletFragment.DEFAULT_VALUE
        receiver.loadWalletData()
        return Unit
    }
}
