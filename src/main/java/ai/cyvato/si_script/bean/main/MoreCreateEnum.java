/*
 * Lists the entries of the create tab's more-create grid in declaration order. Each entry ties a
 * type code to a string resource, an icon, the screen it opens and the permissions that screen
 * needs. getAllEnum hands the grid its entries, and getMoreCreateEnum maps a type code back to an
 * entry, for example 5 to CLEAR_WATERMARK. Only VIDEO_TO_SCRIPT and CLEAR_WATERMARK ask for
 * READ_EXTERNAL_STORAGE; every other entry carries null permissions.
 */
package ai.cyvato.si_script.bean.main;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorActivity;
import ai.cyvato.si_script.ui.activity.script.AutocueActivity;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseVideoActivity;
import ai.cyvato.si_script.ui.activity.watermark.WatermarkCLearActivity;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

/**
 * Entries of the create tab's "more create" grid, in display order. type doubles as the
 * permission request code; RECORD_AUDIO_PKG opens a popup instead of a screen, so its clazz is
 * null.
 */
public enum MoreCreateEnum {
    /**
     * Type codes run from 0 to 5 in declaration order and must stay distinct, because
     * getMoreCreateEnum returns the first entry that matches.
     */
    VIDEO_TO_SCRIPT(0, R.string.tv_more_create_video_to_script, R.mipmap.icon_video_to_script, ChooseVideoActivity.class,
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}),
    URL_TO_SCRIPT(1, R.string.tv_more_create_url_to_script, R.mipmap.icon_url_to_script, ChooseOnlineVideoActivity.class, null),
    SCRIPT_STORE(2, R.string.tv_script_store, R.mipmap.icon_script_store, EvneDorActivity.class, null),
    AUTOCUE(3, R.string.tv_more_create_autocue, R.mipmap.icon_autocue, AutocueActivity.class, null),
    RECORD_AUDIO_PKG(4, R.string.tv_more_create_record_audio_pkg, R.mipmap.icon_record_audio_pkg, null, null),
    CLEAR_WATERMARK(5, R.string.tv_more_create_clear_watermark, R.mipmap.icon_clear_watermark, WatermarkCLearActivity.class,
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});

    private final int type;
    private final int detail;
    private final int icon;
    private final Class clazz;
    private final String[] permissions;

    MoreCreateEnum(int type, int detail, int icon, Class clazz, String[] permissions) {
        this.type = type;
        this.detail = detail;
        this.icon = icon;
        this.clazz = clazz;
        this.permissions = permissions;
    }

    /**
     * Fixed-size list, so add or remove throws UnsupportedOperationException.
     */
    public static List<MoreCreateEnum> getAllEnum() {
        return Arrays.asList(values());
    }

    /**
     * Returns null for an unknown type.
     */
    public static MoreCreateEnum getMoreCreateEnum(int type) {
        // Scans the six values linearly; if two entries shared a type, the later one could never
        // be found.
        for (MoreCreateEnum mce : values()) {
            if (mce.type == type) return mce;
        }
        return null;
    }

    public Class getClazz() {
        return clazz;
    }

    public int getDetail() {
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
