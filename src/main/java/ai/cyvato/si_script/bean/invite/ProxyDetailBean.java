package ai.cyvato.si_script.bean.invite;

public class ProxyDetailBean {
    public String shareLink;
    public String invitationCode;
    public String qrCodeUrl;
    public String partnerShareLink;
    public String partnerQrCodeUrl;//合作伙伴的推广二维码
    public String createName;//邀请人
    public String introducer;//邀请码

    /**
     * Same codes as InviteProxyEnum.type: 1 business, 2 personal.
     */
    public int type;//agent类型: 1:企业代理; 2:个人代理
    public String corpName;
    public String corpProfile;
    public String businessLicenseUrl;
    public String linkman;
    public String phone;
    public String idFrontUrl;
    public String idBackUrl;
    /**
     * -1 is a real state (rejected), so a negative value does not mean unset; auditState uses the
     * same codes.
     */
    public int status;//申请状态: 0:待审核; 1:审核通过; -1:审核拒绝;
    public String remark;
    /**
     * Only meaningful when the status is -1.
     */
    public String reason;//审核拒绝的原因
    public String createTime;
    public String updateTime;
    public int id;
    public String platformLoginUrl;//代理人 开通的平台账号 登录的平台登录入口url
    public int corpId;//申请的公司ID
    public int createCorp;//申请人的企业id
    public String agentCorpName;//代理公司名称
    public int userId;//申请的用户ID
    public int createId;//创建人ID
    public int updateId;//修改人ID
    public String username;//申请人用户名，账号
    public int auditState;//审核状态: 0:待审核; 1:审核通过; -1:审核拒绝;
    public int userCnt;//推广用户数
}
