package ai.cyvato.si_script.bean.card.store

import java.io.Serializable

/**
 * 套餐
 * */
class PriteRixStoreMealBean : Serializable {
    var belongGroup: String? = ""
    var belongModel: Int? = -1
    var id: Int? = -1
    var name: String? = ""
    var originalPrice: Double? = 0.00
    var periodOfValidity: Int? = -1
    var price: Double? = 0.00
    var priority: Int? = -1
    var tag: Int? = -1
    var type: Int? = -1
    /**
     * Element type must stay Serializable, or serializing a PriteRixStoreBean that holds this
     * meal fails.
     */
    var productPropsVos: List<PriteRixStoreMealProductPropsBean>? = null
}
