/*
 * Lists the ways a script can become a video, each with a numeric type and two display titles, and
 * groups them into fixed subsets. getMineEnum maps a stored type back to its constant.
 */
package ai.cyvato.si_script.bean.script;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum ScriptModeEnum {
    TAKE_VIDEO(0, "拍摄", "我自己录制视频"),
    POP_VIEW(1, "悬浮模式", "在第三方App上录制视频"),
    RECORD_BY_SELF(2, "「我自己录音」制作视频", "通过数字人制作视频"),
    RECORD_BY_TTS(3, "用「AI合成声音」制作视频", "通过数字人制作视频");

    private final int type;
    private final String title;
    private final String secondTitle;

    ScriptModeEnum(int type, String title, String secondTitle) {
        this.type = type;
        this.title = title;
        this.secondTitle = secondTitle;
    }

    /**
     * Returns a new mutable list with the first two modes, types 0 and 1.
     */
    public static List<ScriptModeEnum> getAutocueScriptEnum() {
        List<ScriptModeEnum> list = new ArrayList<>();
        list.add(TAKE_VIDEO);
        list.add(POP_VIEW);
        return list;
    }

    /**
     * Arrays.asList returns a fixed-size list of all four constants in declaration order, so
     * calling add or remove on it throws UnsupportedOperationException.
     */
    public static List<ScriptModeEnum> getAllEnum() {
        return Arrays.asList(values());
    }

    /**
     * Returns a new mutable list with the two remaining modes, types 2 and 3.
     */
    public static List<ScriptModeEnum> getSelectScriptEnum() {
        List<ScriptModeEnum> list = new ArrayList<>();
        list.add(RECORD_BY_SELF);
        list.add(RECORD_BY_TTS);
        return list;
    }

    /**
     * Returns null when no constant has the given type, for example 4.
     */
    public static ScriptModeEnum getMineEnum(int type) {
        for (ScriptModeEnum sme : values()) {
            if (sme.getType() == type) return sme;
        }
        return null;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
