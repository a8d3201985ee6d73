/*
 * One page of digital business-card videos with its paging counters. Every field is nullable and
 * defaults to 0, except records, which defaults to null.
 */
package ai.cyvato.si_script.bean.card

/**
 * 数字名片视频列表数据
 */
class PriteRixVideoListBean {
    var startIndex: Int? = 0
    var records: List<PriteRixVideoBean>? = null
    var nextPage: Int? = 0
    var current: Int? = 0
    var pageNo: Int? = 0
    var pageSize: Int? = 0
    var prePage: Int? = 0
    var totalPage: Int? = 0
    var totalRecord: Int? = 0
    var recordsSize: Int? = 0
}
