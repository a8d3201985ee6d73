/*
 * Lists the two proxy application kinds, each pairing a numeric type code with a label, an icon
 * and a selection background drawable.
 */
package ai.cyvato.si_script.bean.invite;

import ai.cyvato.si_script.R;

import java.util.Arrays;
import java.util.List;

public enum InviteProxyEnum {
    //1:企业申请 2: 个人申请
    PERSONAL_PROXY(2,"个人申请",R.mipmap.icon_proxy_personal,R.drawable.shape_proxy_select_personal),
    BUSINESS_PROXY(1,"企业申请",R.mipmap.icon_proxy_business,R.drawable.shape_proxy_select_business);
    /**
     * Code 2 is personal and 1 is business, so getAllList, which keeps declaration order, returns
     * code 2 first.
     */
    public int type;
    public String detail;
    public int icon;
    public int bg;
    InviteProxyEnum(int type, String detail,int icon,int bg) {
        this.type = type;
        this.detail = detail;
        this.icon = icon;
        this.bg = bg;
    }
    public static List<InviteProxyEnum> getAllList(){
        return Arrays.asList(InviteProxyEnum.values());
    }
}
