/*
 * Holds one page of card records with its paging counters; records stays null until assigned, and
 * the counters start at zero.
 */
package ai.cyvato.si_script.bean.card

class DigitalMyCardListBean {
    var current: Int? = 0
    var nextPage: Int? = 0
    var pageNo: Int? = 0
    var pageSize: Int? = 0
    var prePage: Int? = 0
    var recordsSize: Int? = 0
    var records: List<DigitalMyCardBean>? = null
    var startIndex: Int? = 0
    var totalPage: Int? = 0
    var totalRecord: Int? = 0
}
