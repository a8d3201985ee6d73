/*
 * Switches status bar icons between dark and light through reflection on window classes and fields
 * that only some vendor builds provide, and darkens colors by an alpha. Each reflective method
 * swallows every exception, so on builds without those members it does nothing.
 */
package app.login.util;

import ai.cyvato.si_script.R;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class StatusBarUtil {
    public static final int fakeStatusBarId = R.id.statusbarutil_fake_status_bar_view;

    public static void setMiuiDarkStatusBar(Activity activity, boolean dark) {
        Class cls = activity.getWindow().getClass();
        try {
            // This class exists only on some vendor builds; elsewhere forName throws and the
            // method returns silently.
            Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The flag is a static field, so the argument given to getInt is ignored.
            int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            // setExtraFlags takes a value and a mask, so only the dark-mode bit changes: the flag
            // sets it and 0 clears it.
            cls.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE}).invoke(activity.getWindow(), new Object[]{Integer.valueOf(dark ? darkModeFlag : 0), Integer.valueOf(darkModeFlag)});
        } catch (Exception unused) {
        }
    }

    public static void setMeizuDarkStatusBar(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            Field declaredField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field declaredField2 = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            declaredField.setAccessible(true);
            declaredField2.setAccessible(true);
            // Static field, so the instance argument is null.
            int i = declaredField.getInt(null);
            int meizuFlags = declaredField2.getInt(attributes);
            // Sets the dark-icon bit when dark and clears it otherwise, leaving the other bits of
            // meizuFlags alone.
            if (dark) {
                i = meizuFlags | i;
            } else {
                i = (~i) & meizuFlags;
            }
            declaredField2.setInt(attributes, i);
            // The changed params take effect only once written back to the window.
            activity.getWindow().setAttributes(attributes);
        } catch (Exception unused) {
        }
    }

    /**
     * Darkens color by alpha, scaling each RGB channel by 1 - alpha/255 with rounding. Channel
     * 200 with alpha 51 becomes 160. The result is opaque, except that alpha 0 returns color
     * unchanged with its own alpha.
     */
    public static int applyAlpha(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float f = 1.0f - (((float) alpha) / 255.0f);
        return ((int) ((((float) (color & 255)) * f) + 0.5d)) | (0xff000000 | ((((int) ((((float) ((color >> 16) & 255)) * f) + 0.5d)) << 16) | (((int) ((((float) ((color >> 8) & 255)) * f) + 0.5d)) << 8)));
    }
}
