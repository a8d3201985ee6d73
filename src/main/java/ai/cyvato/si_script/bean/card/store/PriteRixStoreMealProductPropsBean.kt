/*
 * Serializable product entry in a meal, holding quantity, period and unit codes with their
 * description strings, plus an optional nested base product that stays null until set.
 */
package ai.cyvato.si_script.bean.card.store

import java.io.Serializable

/**
 * 产品
 * */
class PriteRixStoreMealProductPropsBean : Serializable {

    var availableQuantity: Int? = -1
    var baseProductVo: PriteRixStoreMealBasePropsBean? = null
    var feeProductId: Int? = -1
    var id: Int? = -1
    var isShared: Boolean? = false
    var name: String? = ""
    var period: Int? = -1
    var periodDesc: String? = ""
    var setMeatId: Int? = -1
    var strategyId: Int? = -1
    var unit: Int? = -1
    var unitDesc: String? = ""

}
