package app.script.view;

import ai.cyvato.si_script.ui.view.ScriptShowView;

import java.util.Comparator;

public final class ScriptItemComparator implements Comparator {
    public static final ScriptItemComparator INSTANCE = new ScriptItemComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((ScriptShowView.PinyinItem) obj).position - ((ScriptShowView.PinyinItem) obj2).position;
    }
}
