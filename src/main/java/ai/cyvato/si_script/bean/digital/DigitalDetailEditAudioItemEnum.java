/*
 * Seven audio sub-options for the digital detail edit screen, each with an int code, a label
 * string resource and an icon. The two grouping methods split them into a four-item list and a
 * three-item list. Together these lists cover every constant exactly once, and each list has its
 * own display order.
 */
package ai.cyvato.si_script.bean.digital;

import ai.cyvato.si_script.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum DigitalDetailEditAudioItemEnum {
    CREATE_NEW_SCRIPT(0, R.string.tv_create_new_script, R.mipmap.icon_digital_detail_create_script),
    CHOOSE_SCRIPT_COMBINE(1, R.string.tv_digital_detail_choose_script_combine, R.mipmap.icon_digital_detail_choose_script_combine),
    VIDEO_2_SCRIPT(2, R.string.tv_video_to_text, R.mipmap.icon_digital_detail_video_2_script),
    LINK_2_SCRIPT(3, R.string.tv_link_to_text, R.mipmap.icon_digital_detail_link_2_script),
    RECORD_ONLINE(4, R.string.tv_make_digital_video_record_online, R.mipmap.icon_digital_detail_record_online),
    CHOOSE_SCRIPT_RECORD(5, R.string.tv_digital_detail_choose_script_record, R.mipmap.icon_digital_detail_choose_script_record),
    CHOOSE_UPLOAD_RECORD(6, R.string.tv_digital_detail_choose_upload_record, R.mipmap.icon_digital_detail_upload_record);

    private final int detail;
    private final int type;
    private final int icon;

    DigitalDetailEditAudioItemEnum(int type, int detail,int icon) {
        this.detail = detail;
        this.type = type;
        this.icon = icon;
    }

    public int getDetail() {
        return detail;
    }
    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    /**
     * Uses the same linear scan as the lookup in DigitalDetailEditAudioEnum but returns this enum;
     * codes outside 0 to 6 return null.
     */
    public static DigitalDetailEditAudioItemEnum getDigitalDetailEditAudioEnum(int type) {
        for (DigitalDetailEditAudioItemEnum item : DigitalDetailEditAudioItemEnum.values()) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns a fixed-size list of all seven in declaration order; adding or removing throws
     * UnsupportedOperationException.
     */
    public static List<DigitalDetailEditAudioItemEnum> getAllEnum() {
        return Arrays.asList(DigitalDetailEditAudioItemEnum.values());
    }

    /**
     * 智能合成列表
     */
    public static List<DigitalDetailEditAudioItemEnum> getAllAiCombineEnum(){
        // By code the order is 2, 3, 1, 0, not declaration order, so the two conversion options
        // come first. Each call builds a new list, so a caller may change it without affecting
        // other callers.
        List<DigitalDetailEditAudioItemEnum> digitalDetailEditAudioItemEnums = new ArrayList<>();
        digitalDetailEditAudioItemEnums.add(VIDEO_2_SCRIPT);
        digitalDetailEditAudioItemEnums.add(LINK_2_SCRIPT);
        digitalDetailEditAudioItemEnums.add(CHOOSE_SCRIPT_COMBINE);
        digitalDetailEditAudioItemEnums.add(CREATE_NEW_SCRIPT);
        return digitalDetailEditAudioItemEnums;
    }

    /**
     * 我去录制列表
     */
    public static List<DigitalDetailEditAudioItemEnum> getAllRecordEnum(){
        // Holds codes 4, 5 and 6 in declaration order, again as a new mutable list on each call.
        List<DigitalDetailEditAudioItemEnum> digitalDetailEditAudioItemEnums = new ArrayList<>();
        digitalDetailEditAudioItemEnums.add(RECORD_ONLINE);
        digitalDetailEditAudioItemEnums.add(CHOOSE_SCRIPT_RECORD);
        digitalDetailEditAudioItemEnums.add(CHOOSE_UPLOAD_RECORD);
        return digitalDetailEditAudioItemEnums;
    }
}
