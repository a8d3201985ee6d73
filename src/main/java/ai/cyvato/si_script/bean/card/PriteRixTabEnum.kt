/*
 * Lists the tabs of the my-digital-persona screen, each with a title string resource, a count and
 * a new-item flag. Because mCount and mHasNew are vars on the enum constants, any change is shared
 * app-wide. The companion returns all tabs or fixed subsets.
 */
package ai.cyvato.si_script.bean.card

import ai.cyvato.si_script.R

/**
 *  我的数字人Tab
 */
enum class PriteRixTabEnum(var mName: Int, var mCount: Int, var mHasNew: Boolean) {
    DIGITAL(R.string.tv_personal_ai, 0, false),//我的数字人1v1
    CARD(R.string.tv_card_module, 0, false),//我的数字名片1vn
    SOUND(R.string.tv_mine_sound_title, 0, false);//我的声音
    companion object{
        fun getAllEnum(): List<PriteRixTabEnum> {
            return PriteRixTabEnum.values().asList()
        }
        /**
         * Returns a new list with DIGITAL only; getDigitalSoundEnum returns DIGITAL then SOUND, so
         * both leave out CARD.
         */
        fun getPriteRixEnum(): List<PriteRixTabEnum> {
            val list: MutableList<PriteRixTabEnum> = ArrayList()
            list.add(DIGITAL)
            return list
        }
        fun getDigitalSoundEnum(): List<PriteRixTabEnum> {
            val list: MutableList<PriteRixTabEnum> = ArrayList()
            list.add(DIGITAL)
            list.add(SOUND)
            return list
        }
    }
}
