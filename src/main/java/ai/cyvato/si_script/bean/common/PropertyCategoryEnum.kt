/*
 * Names the property categories, each with the detail text used to look it up.
 */
package ai.cyvato.si_script.bean.common

import java.io.Serializable

enum class PropertyCategoryEnum(var mDetail: String) : Serializable {
    RECENTLY("Recently used"),
    CUSTOM("Custom"),
    BUY("Bought"),
    FREE("Free"),
    MINE("Mine");

    companion object {
        /**
         * Needs an exact, case-sensitive match on mDetail, so "recently used" returns null.
         */
        fun getCurPropertyEnum(type: String): PropertyCategoryEnum? {
            for (value in values()) {
                if (value.mDetail == type) {
                    return value
                }
            }
            return null
        }
        fun getRecentAndBuyEnums(): List<PropertyCategoryEnum> {
            return listOf<PropertyCategoryEnum>(RECENTLY, BUY)
        }
        /**
         * A null category counts as not free.
         */
        fun isFree(pce: PropertyCategoryEnum?): Boolean {
            return pce != null && pce == FREE
        }
    }
}
