package com.aliyun.ai.viapi.util;

/**
 * Stand-in for the Aliyun VIAPI SDK's number helper (MathUtil).
 */
public class MathUtil {
    /** Rounds to two decimal places, e.g. 0.555f gives 0.56f. */
    public static float getFormatTwoDecimalPlaces(float value) {
        return Math.round(value * 100f) / 100f;
    }
}
