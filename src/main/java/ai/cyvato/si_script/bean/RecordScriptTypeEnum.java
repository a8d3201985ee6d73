/*
 * Lists four ways a script's audio is supplied, numbered 1 to 4 with labels, and converts a number
 * back to its constant.
 */
package ai.cyvato.si_script.bean;

public enum RecordScriptTypeEnum {
    FROM_FILE(1, "音频文件"),
    TTS(2, "tts"),
    BY_SELF(3, "自己录制"),

    BY_SELF_OR_TTS(4, "自己录制或者tts");

    public int type;
    public String detail;

    RecordScriptTypeEnum(int type, String detail) {
        this.type = type;
        this.detail = detail;
    }

    public static RecordScriptTypeEnum getRecordScriptTypeEnum(int type) {
        switch (type) {
            case 1:
                return FROM_FILE;
            case 2:
                return TTS;
            case 3:
                return BY_SELF;
            case 4:
                return BY_SELF_OR_TTS;
            // Unlike DigitalTypeEnum, an unknown number here yields null rather than a default, so
            // callers must handle null.
            default:
                return null;
        }
    }

    public int getTypeValue() {
        return this.type;
    }

    public String getTypeDetail() {
        return this.detail;
    }

}
