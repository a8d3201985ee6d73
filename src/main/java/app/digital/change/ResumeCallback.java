/*
 * Reloads the digital list at once if the fragment is resumed; otherwise it only sets
 * pendingReload, so nothing loads while the fragment is not resumed. The call arguments are
 * ignored.
 */
package app.digital.change;

import app.callback2.Callback;

/**
 * 功能：返回页面重新加载
* */
public final class ResumeCallback implements Callback {
    public final SelectDigitalFragment owner;

    public ResumeCallback(SelectDigitalFragment selectDigitalFragment) {
        this.owner = selectDigitalFragment;
    }

    @Override
    public final void call(Object[] objArr) {
        SelectDigitalFragment owner = this.owner;
        if (owner.isResumed()) {
            owner.loadDigitals();
        } else {
            owner.pendingReload = true;
        }
    }

}
