/*
 * Defines the user menu entries, each with a type code, label, icon, optional target activity
 * class and permissions. getNormalEnum builds the first group (share, orders, consumption records)
 * and getOtherEnum the second (help, contact service, settings); each call returns a new
 * modifiable list. getMineEnum maps a stored type code back to its entry.
 */
package ai.cyvato.si_script.bean.main;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.invite.NewShareActivity;
import ai.cyvato.si_script.ui.activity.order.ConsumeActivity;
import ai.cyvato.si_script.ui.activity.order.OrderActivity;
import ai.cyvato.si_script.ui.activity.setting.SettingActivity;

import java.util.ArrayList;
import java.util.List;

public enum MineEnum {
    SHARE(0,"分享推广", R.mipmap.icon_share2, NewShareActivity.class,null),
    ORDER(1,"我的订单", R.mipmap.icon_order2, OrderActivity.class,null),
    CONSUME(2,"消耗记录", R.mipmap.icon_consume_record, ConsumeActivity.class,null),
    /**
     * HELP and CONTACT_SERVICE have a null clazz, so they cannot be opened by class; every entry's
     * permissions is null.
     */
    HELP(3,"帮助中心", R.mipmap.icon_help, null,null),
    CONTACT_SERVICE(4,"联系客服", R.mipmap.icon_contact_service, null,null),
    SETTING(5,"系统设置", R.mipmap.icon_setting, SettingActivity.class,null),
    /**
     * EMPTY has type 6 and an empty label and is added by neither group builder.
     */
    EMPTY(6,"", R.mipmap.icon_setting, null,null);
    private final String detail;
    private final int icon;
    private final int type;
    private final Class clazz;
    private final String[] permissions;

    MineEnum(int type,String detail,int icon,Class clazz,String[] permissions){
        this.detail = detail;
        this.type = type;
        this.icon = icon;
        this.clazz = clazz;
        this.permissions = permissions;
    }
    /**
     * Scans values() in order; an unknown code such as 7 returns null, so callers must check.
     */
    public static MineEnum getMineEnum(int type){
        for (MineEnum mineEnum : MineEnum.values()) {
            if(mineEnum.type == type){
                return mineEnum;
            }
        }
        return  null;
    }
    public static List<MineEnum> getNormalEnum(){
        List<MineEnum> mineEnums = new ArrayList<>();
        mineEnums.add(SHARE);
        mineEnums.add(ORDER);
        mineEnums.add(CONSUME);
        return mineEnums;
    }
    /**
     * With showHelpCenter false the list is CONTACT_SERVICE and SETTING; with true, HELP is first,
     * giving three entries.
     */
    public static List<MineEnum> getOtherEnum(boolean showHelpCenter){
        List<MineEnum> mineEnums = new ArrayList<>();
        if(showHelpCenter){
            mineEnums.add(HELP);
        }
        mineEnums.add(CONTACT_SERVICE);
        mineEnums.add(SETTING);
        return mineEnums;
    }

    public Class getClazz() {
        return clazz;
    }

    public String getDetail() {
        return detail;
    }

    public int getIcon() {
        return icon;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getType() {
        return type;
    }
}
