/*
 * Prepares a sound list for display. It counts custom sound entries and puts a NEED_CUSTOM header
 * bean first when any exist. It empties the list when it holds only UNDERCARRIAGE entries, then
 * queues SetSoundsTask to append the result.
 */
package app.aldator.async;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.aldator.AldaTorBean;
import ai.cyvato.si_script.bean.aldator.AldaTorStatusEnum;
import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;
import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment.ListCallback;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class LoadSoundsTask implements Runnable {
    public final ListCallback loader;
    public final List sounds;
    public final int index;

    @Override
    public final void run() {
        ListCallback loader = this.loader;
        List sounds = this.sounds;
        int index = this.index;
        SelectAldaTorFragment fragment = loader.fragment;
        fragment.unusedX = fragment.emptyViewHelper.countHighDigital(HighDigitalCustomTypeEnum.SOUND);
        fragment.unusedY = fragment.emptyViewHelper.countDigital(DigitalTypeEnum.SOUND);
        // sortMode is the sum of both counts. For example, 2 high-digital plus 1 digital gives 3,
        // which is above 0, so the header is added.
        fragment.sortMode = fragment.unusedX + fragment.unusedY;
        if (fragment.sortMode > 0) {
            AldaTorBean bean = new AldaTorBean();
            bean.statusEnum = AldaTorStatusEnum.NEED_CUSTOM;
            // The header is inserted in place, so the passed list must support add and clear.
            sounds.add(0, bean);
        }
        Objects.requireNonNull(fragment);
        Iterator iterator = sounds.iterator();
        // The list is cleared when every entry is UNDERCARRIAGE.
        boolean clearFlag = false;
        // With a header present the first entry is NEED_CUSTOM, so the loop stops at once and the
        // list is kept. An empty list sets the flag on the first check.
        do {
            if (!iterator.hasNext()) {
                clearFlag = true;
                break;
            }
        } while (((AldaTorBean) iterator.next()).statusEnum == AldaTorStatusEnum.UNDERCARRIAGE);
        if (clearFlag) sounds.clear();
        SelectAldaTorFragment.runOnEmptyView(fragment, new SetSoundsTask(loader, sounds, index));
    }

    public LoadSoundsTask(ListCallback loader, List sounds, int index) {
        this.loader = loader;
        this.sounds = sounds;
        this.index = index;
    }
}
