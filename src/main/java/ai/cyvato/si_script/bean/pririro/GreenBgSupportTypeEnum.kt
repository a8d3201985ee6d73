/*
 * Three green-background filter choices, each tied to a string resource; getAllType returns them
 * in declared order.
 */
package ai.cyvato.si_script.bean.pririro

import ai.cyvato.si_script.R

enum class GreenBgSupportTypeEnum(var mName: Int){
    ALL(R.string.tv_all),
    SUPPORT(R.string.tv_support_green_bg),
    UN_SUPPORT(R.string.tv_un_support_green_bg);

    companion object {
        fun getAllType() = values().asList()
    }
}
