/*
 * Lists login modes, each with an id and a string resource; the companion returns either all modes
 * or TEL alone.
 */
package ai.cyvato.si_script.bean.login

import ai.cyvato.si_script.R

enum class LoginTypeEnum(
    val mId : Int,
    val mContent : Int
) {
    TEL(
        0,
        R.string.tv_login_by_tel
    ),
    EMAIL(
        1,
        R.string.tv_login_by_email
    );

    companion object {
        fun getAllEnums() = values().asList()
        fun getTelEnums() = listOf(TEL)
    }

}
