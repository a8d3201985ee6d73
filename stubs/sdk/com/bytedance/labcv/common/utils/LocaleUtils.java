package com.bytedance.labcv.common.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.Locale;

/**
 * Stand-in for the ByteDance effect demo's locale helper (LocaleUtils).
 */
public class LocaleUtils {
    private static final String[] ASIA = {"CN", "TW", "HK", "MO", "JP", "KR", "SG", "MY", "TH", "VN", "ID", "PH"};

    /** Whether the device's region is in East or South-East Asia. */
    public static boolean isAsia(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return Arrays.asList(ASIA).contains(locale.getCountry());
    }
}
