/*
 * Implements TorreVioListener with empty handlers: buy-time, result and cancel events are ignored,
 * the retry runnable is never run, and the constructor argument is discarded.
 */
package app.digital.change;

import ai.cyvato.si_script.bean.common.RecordScriptBean;

import app.callback.TorreVioUtil;

public class EmptyRecordListener implements
        TorreVioUtil.TorreVioListener {


    public EmptyRecordListener(SelectDigitalFragment owner) {
    }

    @Override
    public void onBuyTime(RecordScriptBean bean, Runnable retry) {

    }

    @Override
    public void onResult(boolean isSuccess, String errMsg) {

    }

    @Override
    public void onCancel() {

    }
}
