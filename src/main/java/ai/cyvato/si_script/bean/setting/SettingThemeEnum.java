/*
 * Lists the two app themes, each with a type, a label resource and an icon resource;
 * getSettingEnum maps a stored type to its theme.
 */
package ai.cyvato.si_script.bean.setting;

import ai.cyvato.si_script.R;

import java.util.Arrays;
import java.util.List;

public enum SettingThemeEnum {
    LIGHT(0, R.string.tv_choose_theme_light, R.mipmap.icon_theme_light),
    DARK(1, R.string.tv_choose_theme_dark, R.mipmap.icon_theme_dark);

    private final int detail;
    private final int type;
    private final int icon;

    SettingThemeEnum(int type, int detail, int icon) {
        this.detail = detail;
        this.type = type;
        this.icon = icon;
    }

    /**
     * Returns a fixed-size list of both themes in declaration order, LIGHT then DARK.
     */
    public static List<SettingThemeEnum> getAllEnum() {
        return Arrays.asList(values());
    }

    /**
     * Returns null for any type other than 0 or 1.
     */
    public static SettingThemeEnum getSettingEnum(int type) {
        for (SettingThemeEnum ste : values()) {
            if (ste.getType() == type) return ste;
        }
        return null;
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
}
