/*
 * Groups base configuration entries by field name, among them company update, partner and PC URLs,
 * help center, share text, start ads, purchase notes, CDN domain and Android package info.
 */
package ai.cyvato.si_script.bean.main;

public class BaseConfigBean {
    public BaseConfigItemBean updateCorp;
    public BaseConfigItemBean partnerUrl;//合作伙伴URL
    public BaseConfigItemBean showHelpCenter;//帮助中心
    public BaseConfigItemBean useRegisterCodeLogin;
    public BaseConfigItemBean kolShareText;//运营推广系列内容
    public BaseConfigItemBean inviteInfo;//运营推广系列内容
    public BaseConfigItemBean appStart; //启动页广告
    public BaseConfigItemBean PurchaseInstructions; //发布页提示
    public BaseConfigItemBean customMade;//定制视频说明配置
    public BaseConfigItemBean pcUrl;//pc端地址
    public BaseConfigItemBean cdnUrl;//独立域名
    public BaseConfigItemBean android;//android 包信息
}
