/*
 * Lists how a script's audio is obtained, each constant paired with an int code and a description.
 */
package ai.cyvato.si_script.bean.common;

public enum  RecordScriptTypeEnum {
    NULL(0, "未知"),

    FROM_FILE(1, "音频文件"),

    TTS(2, "tts"),

    BY_SELF (3, "自己录制"),

    BY_SELF_OR_TTS(4, "自己录制或者tts");

    public int     type;  // 类型值
    public String detail; // 类型的描述


    RecordScriptTypeEnum(int type, String detail) {
        this.type = type;
        this.detail = detail;
    }

    public int getTypeValue() {
        return type;
    }

    public String getTypeDetail() {
        return detail;
    }

    /**
     * Linear scan over values(). An unmatched code such as 5 returns null rather than the NULL
     * constant, so callers must check for null.
     */
    public static RecordScriptTypeEnum getRecordScriptTypeEnum(int type) {
        RecordScriptTypeEnum[] values = RecordScriptTypeEnum.values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].type == type) {
                return values[i];
            }
        }
        return null;
    }
}
