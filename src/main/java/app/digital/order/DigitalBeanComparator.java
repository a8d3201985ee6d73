/*
 * Sorts DigitalBean items newest first by their fee update time, read with the SimpleDateFormat
 * passed in. The helper time is shared with DigitalBeanOrderComparator.
 */
package app.digital.order;

import ai.cyvato.si_script.bean.digital.bean.DigitalBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Newest first by feeUpdateTime (paid, or uploaded for review); a missing or unreadable time sorts
 * last.
 */
public class DigitalBeanComparator implements Comparator<DigitalBean> {

    private final SimpleDateFormat format;

    public DigitalBeanComparator(SimpleDateFormat format) {
        this.format = format;
    }

    @Override
    public int compare(DigitalBean a, DigitalBean b) {
        // Here b is compared before a, so the order is descending. A time of 0 sorts after any
        // later epoch time.
        return Long.compare(time(format, b.feeUpdateTime), time(format, a.feeUpdateTime));
    }

    /**
     * A null or unparseable text gives 0, for example a blank string.
     */
    static long time(SimpleDateFormat format, String text) {
        if (text == null) {
            return 0;
        }
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
