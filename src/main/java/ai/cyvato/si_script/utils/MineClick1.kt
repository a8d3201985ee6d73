package ai.cyvato.si_script.utils

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [NewUserViewUtil]'s onClick, used as a click listener. */
class MineClick1(util: NewUserViewUtil) : FunctionReferenceImpl(1, util, NewUserViewUtil::class.java, "onClick", "onClick(Landroid/view/View;)V", 0), (View) -> Any?{

    /**
     * The receiver is the bound util, held untyped, so the cast restores its type.
     */
    override fun invoke(view: View) {
        (this.receiver as NewUserViewUtil).onClick(view)
    }
}
