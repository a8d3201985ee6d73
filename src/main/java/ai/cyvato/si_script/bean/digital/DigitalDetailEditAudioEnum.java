/*
 * Two top-level audio choices for the digital detail edit screen, each pairing an int code with a
 * label string resource and an icon.
 */
package ai.cyvato.si_script.bean.digital;

import ai.cyvato.si_script.R;

import java.util.Arrays;
import java.util.List;

public enum DigitalDetailEditAudioEnum {
    AI_COMBINE(0, R.string.tv_digital_detail_ai_combine,R.mipmap.icon_ai_combine),
    GO_TO_RECORD(1, R.string.tv_digital_detail_go_to_record,R.mipmap.icon_micphone);

    private final int detail;
    private final int type;
    private final int icon;

    DigitalDetailEditAudioEnum(int type, int detail,int icon) {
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
     * Scans the constants in order; a code with no match, such as 2, returns null.
     */
    public static DigitalDetailEditAudioEnum getDigitalDetailEditAudioEnum(int type) {
        for (DigitalDetailEditAudioEnum item : DigitalDetailEditAudioEnum.values()) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns a fixed-size list in declaration order; adding or removing throws
     * UnsupportedOperationException.
     */
    public static List<DigitalDetailEditAudioEnum> getAllEnum() {
        return Arrays.asList(DigitalDetailEditAudioEnum.values());
    }
}
