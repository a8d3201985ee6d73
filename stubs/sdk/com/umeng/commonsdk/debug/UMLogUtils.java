package com.umeng.commonsdk.debug;

/**
 * Stand-in for Umeng's debug log helper (UMLogUtils): the link text a log line points to.
 */
public class UMLogUtils {

    public static String makeUrl(String url) {
        return "see " + url;
    }
}
