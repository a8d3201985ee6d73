/*
 * Sorts DigitalBean items newest first by createTime, parsed with the given format.
 */
package app.digital.order;

import ai.cyvato.si_script.bean.digital.bean.DigitalBean;

import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Newest first by createTime; a missing or unreadable time sorts last.
 */
public class DigitalBeanOrderComparator implements Comparator<DigitalBean> {

    private final SimpleDateFormat format;

    public DigitalBeanOrderComparator(SimpleDateFormat format) {
        this.format = format;
    }

    @Override
    public int compare(DigitalBean a, DigitalBean b) {
        // Through DigitalBeanComparator.time, a null or unparseable createTime counts as 0 and
        // sorts last.
        return Long.compare(DigitalBeanComparator.time(format, b.createTime), DigitalBeanComparator.time(format, a.createTime));
    }
}
