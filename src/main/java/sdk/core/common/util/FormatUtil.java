package sdk.core.common.util;

/**
 * Where the last recorded face video was saved: its folder (ending in "/") and file name.
 */
public class FormatUtil {
    public static String videoDir;
    public static String videoName;
}
