/*
 * Orders DigitalPkg objects by ascending packageLevel and is shared through the PKG_LEVEL_ORDER
 * singleton.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.bean.digital.DigitalPkg;

import java.util.Comparator;

/*
 * sorting digital package level comparator
 */
public final class DigitalPkgLevelComparator implements Comparator {
    public static final DigitalPkgLevelComparator PKG_LEVEL_ORDER = new DigitalPkgLevelComparator();

    @Override
    public final int compare(Object first, Object second) {
        DigitalPkg firstPkg = (DigitalPkg)first;
        DigitalPkg secondPkg = (DigitalPkg)second;
        // Subtracts the levels, so levels 2 and 5 give -3; if either package is null, the two
        // count as equal.
        return firstPkg != null && secondPkg != null ? firstPkg.packageLevel - secondPkg.packageLevel : 0;
    }

}
