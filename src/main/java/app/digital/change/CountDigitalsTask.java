/*
 * Counts customizable digital entries through the fragment's emptyController, stores the three
 * counts on the fragment, and hands the list and their total to UpdateListTask on the UI thread.
 */
package app.digital.change;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalStatusEnum;

import java.util.List;

/**
 * 功能：统计可定制数量，并在主线程刷新列表
* */
public final class CountDigitalsTask implements Runnable {
    public final SelectDigitalFragment owner;
    public final List list;

    public CountDigitalsTask(SelectDigitalFragment selectDigitalFragment, List list) {
        this.owner = selectDigitalFragment;
        this.list = list;
    }

    @Override
    public final void run() {
        SelectDigitalFragment owner = this.owner;
        List list = this.list;
        owner.figureCount = owner.emptyController.countHighCustom(HighDigitalCustomTypeEnum.FIGURE);
        owner.lowCount = owner.emptyController.countByType(DigitalTypeEnum.LOW);
        int highCount = owner.highCount = owner.emptyController.countByType(DigitalTypeEnum.HIGH);
        // Example: figure 1, low 0 and high 2 give a total of 3, which UpdateListTask stores as
        // the adapter's customNum.
        int total = owner.figureCount + owner.lowCount + highCount;
        if (total > 0) {
            DigitalBean bean = new DigitalBean();
            bean.mDigitalStatusEnum = DigitalStatusEnum.NEED_CUSTOM;
            // The NEED_CUSTOM bean is inserted at index 0 only when the total is positive, so it
            // heads the list; the caller's list is changed in place.
            list.add(0, bean);
        }
        UpdateListTask task = new UpdateListTask(owner, list, total);
        // If the fragment is no longer added, no UI update is posted, although the list has
        // already been modified.
        if (owner.isAdded()) {
            owner.requireActivity().runOnUiThread(task);
        }
    }

}
