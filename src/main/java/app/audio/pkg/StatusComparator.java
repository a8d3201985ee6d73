/*
 * Orders MyBraleViaBean items by status, with the values 1 and 2 swapped, so status 2 sorts before
 * status 1.
 */
package app.audio.pkg;

import ai.cyvato.si_script.bean.tts.MyBraleViaBean;

import java.util.Comparator;

public final class StatusComparator implements Comparator {
    public static final StatusComparator INSTANCE = new StatusComparator();
    @Override
    public final int compare(Object a, Object b) {
        MyBraleViaBean o1 = (MyBraleViaBean) a, o2 = (MyBraleViaBean) b;
        int result = 0;
        if (o1 != null && o2 != null) {
            int s1 = o1.status, s2 = o2.status;
            // statuses 1 and 2 swap places in the ordering
            if (1 == s1)
                s1 = 2;
            else if (2 == s1)
                s1 = 1;
            if (1 == s2)
                s2 = 2;
            else if (2 == s2)
                s2 = 1;
            // Example: statuses 1 and 2 become 2 and 1, giving 1, so the status 1 item goes after
            // the other. If either bean is null, the result is 0.
            result = s1 - s2;
        }
        return result;
    }
}
