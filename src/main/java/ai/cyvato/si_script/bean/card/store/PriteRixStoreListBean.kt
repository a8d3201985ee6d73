/*
 * Paging wrapper around one page of store items; the counters default to 0 and records stays null
 * until set.
 */
package ai.cyvato.si_script.bean.card.store

/**
 * 列表
 * */
class PriteRixStoreListBean  {
 var current: Int? = 0
 var nextPage: Int? = 0
 var pageNo: Int? = 0
 var pageSize: Int? = 0
 var prePage: Int? = 0
 var records: List<PriteRixStoreBean>? = null
 var recordsSize: Int? = 0
 var startIndex: Int? = 0
 var totalPage: Int? = 0
 var totalRecord: Int? = 0
}
