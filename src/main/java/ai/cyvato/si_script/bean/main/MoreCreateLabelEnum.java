/*
 * Lists the creation tab labels, each with a type code, a display name and an unread counter that
 * starts at 0.
 */
package ai.cyvato.si_script.bean.main;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public enum  MoreCreateLabelEnum implements Serializable {
    VIDEO(0,"视频"),
    DIGITAL_CARD(1,"数字名片"),
    SCRIPT(2,"台本作品"),
    DRAFT_VIDEO(3,"拍摄草稿");
    private int type;
    private String detail;
    /**
     * This mutable count lives on the shared enum constant, so one setUnReadCount is seen by every
     * user of that constant; Java serializes enums by name only, so the count is not carried.
     */
    private int unReadCount = 0;
    MoreCreateLabelEnum(int type,String detail){
        this.type = type;
        this.detail = detail;
    }
    public static List<MoreCreateLabelEnum> getAllEnum(){
        return Arrays.asList(MoreCreateLabelEnum.values());
    }

    public String getDetail() {
        return detail;
    }

    public int getType() {
        return type;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
