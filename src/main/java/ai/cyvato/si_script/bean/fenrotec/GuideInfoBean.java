package ai.cyvato.si_script.bean.fenrotec;

/**
 * Each field holds one whole config item; unset ones stay null.
 */
public class GuideInfoBean {
    public GuideInfoItemBean demoVideoUrl;//示例视频url

    public GuideInfoItemBean wechatQrUrl;//微信客服二维码
    public GuideInfoItemBean digitalVisitingCardUrl;//电子名片
    public GuideInfoItemBean guideVideoUrl;//操作指引快速入口
    public GuideInfoItemBean customerCase;//客服案例
}
