/*
 * Orders PinyinItem objects by ascending position; as a raw Comparator it casts both arguments, so
 * any other type throws ClassCastException.
 */
package app.script.view;

import ai.cyvato.si_script.ui.view.ScriptShowView;

import java.util.Comparator;

public final class ScriptItemComparator implements Comparator {
    public static final ScriptItemComparator INSTANCE = new ScriptItemComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        return ((ScriptShowView.PinyinItem) o1).position - ((ScriptShowView.PinyinItem) o2).position;
    }
}
