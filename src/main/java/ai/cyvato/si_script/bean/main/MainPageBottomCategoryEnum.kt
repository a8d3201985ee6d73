/*
 * Lists the main page's bottom categories, each pairing a string resource id with an index that
 * matches its declaration position.
 */
package ai.cyvato.si_script.bean.main

import ai.cyvato.si_script.R

enum class MainPageBottomCategoryEnum(var mName : Int, var mIndex : Int) {
    DIGITAL_STORE(R.string.tv_digital_man_store, 0),
    DIGITAL(R.string.order_type_template, 1),
    CARD(R.string.tv_digital_card, 2)
    ;


    companion object {
        fun getMainPage() : List<MainPageBottomCategoryEnum> {
            return values().toList()
        }
    }


}
