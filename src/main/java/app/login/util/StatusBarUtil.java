package app.login.util;

import ai.cyvato.si_script.R;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class StatusBarUtil {
    public static final int fakeStatusBarId = R.id.statusbarutil_fake_status_bar_view;

    /**
     * Toggles dark status bar icons through MIUI window classes found by reflection. Where they
     * don't exist, the exception is swallowed and nothing changes.
     */
    public static void setMiuiDarkStatusBar(Activity activity, boolean z) {
        Class cls = activity.getWindow().getClass();
        try {
            Class cls2 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int i = cls2.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(cls2);
            // setExtraFlags takes a value and a mask. Passing the flag as the mask changes only
            // that bit, and the value sets or clears it.
            cls.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE}).invoke(activity.getWindow(), new Object[]{Integer.valueOf(z ? i : 0), Integer.valueOf(i)});
        } catch (Exception unused) {
        }
    }

    /**
     * Sets or clears the dark icon bit in the meizuFlags field, then reapplies the attributes. It
     * silently does nothing when the fields are absent.
     */
    public static void setMeizuDarkStatusBar(Activity activity, boolean z) {
        try {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            Field declaredField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field declaredField2 = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            declaredField.setAccessible(true);
            declaredField2.setAccessible(true);
            int i = declaredField.getInt(null);
            int i2 = declaredField2.getInt(attributes);
            if (z) {
                i = i2 | i;
            } else {
                i = (~i) & i2;
            }
            declaredField2.setInt(attributes, i);
            activity.getWindow().setAttributes(attributes);
        } catch (Exception unused) {
        }
    }

    /**
     * Darkens color i by alpha i2, scaling each RGB channel by 1 - i2/255 with rounding. Channel
     * 200 with i2 51 becomes 160. The result is opaque, except that i2 0 returns i unchanged with
     * its own alpha.
     */
    public static int applyAlpha(int i, int i2) {
        if (i2 == 0) {
            return i;
        }
        float f = 1.0f - (((float) i2) / 255.0f);
        return ((int) ((((float) (i & 255)) * f) + 0.5d)) | (0xff000000 | ((((int) ((((float) ((i >> 16) & 255)) * f) + 0.5d)) << 16) | (((int) ((((float) ((i >> 8) & 255)) * f) + 0.5d)) << 8)));
    }
}
