package ai.cyvato.si_script.utils

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [NewUserViewUtil]'s onClick, used as a click listener. */
class MakeDigitalVideoClick7(util: NewUserViewUtil) : FunctionReferenceImpl(1, util, NewUserViewUtil::class.java, "onClick", "onClick(Landroid/view/View;)V", 0), (View) -> Any?{

    /**
     * The receiver is stored untyped, so it is cast back; the constructor only accepts
     * NewUserViewUtil.
     */
    override fun invoke(view: View): Any? {
        return (this.receiver as NewUserViewUtil).onClick(view)
    }
}
