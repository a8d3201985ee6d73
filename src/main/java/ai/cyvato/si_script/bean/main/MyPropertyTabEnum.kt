/*
 * Defines three tabs, each pairing a string resource id with an index; getMainPage returns them in
 * declaration order, so each mIndex equals its list position.
 */
package ai.cyvato.si_script.bean.main

import ai.cyvato.si_script.R
import java.io.Serializable

enum class MyPropertyTabEnum(var mName : Int, var mIndex : Int) : Serializable {
    MY_DIGITAL(R.string.tv_personal_ai, 0),
    MY_SOUND(R.string.tv_mine_sound_title, 1),
    BUY_MODEL(R.string.tv_mine_buy_model, 2)

    ;

    companion object {
        fun getMainPage() : List<MyPropertyTabEnum> {
            return values().toList()
        }
    }


}
