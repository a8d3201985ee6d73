/*
 * Plain data holder for an audit record: account, auditor, status, type and timestamps.
 */
package ai.cyvato.si_script.bean.partner;

public class PartnerDetailBean {

    public String accountId;
    public String auditTime;
    public int auditStatus;
    public String auditorName;
    public int corpId;
    public int auditorId;
    public int type;
    public String createTime;
}
