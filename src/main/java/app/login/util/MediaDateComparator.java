/*
 * Orders MediaInfo objects by getDate, smallest first, with equal dates comparing as 0.
 */
package app.login.util;

import ai.cyvato.si_script.bean.common.MediaInfo;

import java.util.Comparator;

public class MediaDateComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        MediaInfo mediaInfo = (MediaInfo) o1;
        MediaInfo mediaInfo2 = (MediaInfo) o2;
        // Compares rather than subtracts, so large date gaps cannot overflow the int result.
        return mediaInfo.getDate() == mediaInfo2.getDate() ? 0 : mediaInfo.getDate() > mediaInfo2.getDate() ? 1 : -1;
    }
}
