/*
 * Serializable base product nested in a meal product entry; its numeric fields default to -1.
 */
package ai.cyvato.si_script.bean.card.store

import java.io.Serializable

/**
 * 产品嵌套业务
 * */
class PriteRixStoreMealBasePropsBean : Serializable {
    var id: Int? = -1
    var productId: String? = ""
    var productType: Int? = -1
    var extend: String? = ""
    var status: Int? = -1

}
