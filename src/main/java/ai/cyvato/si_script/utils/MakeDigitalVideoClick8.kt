package ai.cyvato.si_script.utils

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [NewUserViewUtil]'s onClick, used as a click listener. */
class MakeDigitalVideoClick8(util: NewUserViewUtil) : FunctionReferenceImpl(1, util, NewUserViewUtil::class.java, "onClick", "onClick(Landroid/view/View;)V", 0), (View) -> Any?{

    /**
     * Keep the "onClick" name and signature strings in step if onClick is renamed.
     */
    override fun invoke(view: View): Any? {
        return (this.receiver as NewUserViewUtil).onClick(view)
    }
}
