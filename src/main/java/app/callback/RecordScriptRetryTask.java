/*
 * Runnable posted to the view after a failed record-script request. It calls startRecord on the
 * callback's TorreVioUtil with the same bean and follow-up callback, so the record step is entered
 * again with unchanged inputs.
 */
package app.callback;

import ai.cyvato.si_script.bean.common.RecordScriptBean;

public final class RecordScriptRetryTask implements Runnable {

    public final RecordScriptCallback owner;
    public final RecordScriptBean bean;
    public final Runnable callback;


    public RecordScriptRetryTask(RecordScriptCallback owner, RecordScriptBean bean, Runnable callback) {
        this.owner = owner;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RecordScriptCallback owner = this.owner;
        RecordScriptBean bean = this.bean;
        Runnable callback = this.callback;
        TorreVioUtil manager = owner.owner;
        manager.startRecord(bean, callback);
    }
}
