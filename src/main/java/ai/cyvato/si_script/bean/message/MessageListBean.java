/*
 * Holds one page of message results: the record list plus page numbers, page size and total
 * counts, all as public fields.
 */
package ai.cyvato.si_script.bean.message;

import java.util.List;

public class MessageListBean {
    public int recordsSize;
    public List<MessageListItemBean> records;
    public int current;
    public int pageNo;
    public int prePage;
    public int nextPage;
    public int pageSize;
    public int totalPage;
    public int totalRecord;
    public int startIndex;
}
