package app.digital.change;

import ai.cyvato.si_script.bean.common.RecordScriptBean;

import app.main.core.helper.DigitalUploadManager;

/**
 * Every callback is a no-op and the fragment argument is not kept, so record, result and cancel
 * events are dropped.
 */
public class EmptyRecordListener implements
        DigitalUploadManager.TorreVioListener {


    public EmptyRecordListener(SelectDigitalFragment owner) {
    }

    @Override
    public void onRecord(RecordScriptBean bean, Runnable retry) {

    }

    @Override
    public void onResult(boolean isSuccess, String errMsg) {

    }

    @Override
    public void onCancel() {

    }
}
