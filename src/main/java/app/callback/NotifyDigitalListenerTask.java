package app.callback;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.manager.DigitalTimesCheckCallback;

/**
 * Reports the checked type to the manager's listener on a later run.
 */
public final class NotifyDigitalListenerTask implements Runnable {
    public final DigitalTimesCheckCallback manager;
    public final DigitalTypeEnum type;

    @Override
    public final void run() {
        DigitalTimesCheckCallback manager = this.manager;
        DigitalTypeEnum type = this.type;
        // Same ordinal-2 scene guard as DigitalTypeRefreshTask; other scenes are ignored.
        if (manager.manager.scene.ordinal() == 2) {
            BuyDigitalManager buyManager = manager.manager;
            BuyDigitalManager.ConfirmTipDialogListener listener = buyManager.normalListener;
            if (listener != null) {
                // extraParams is read when the task runs, not when it was created.
                listener.onSuccess(type, buyManager.extraParams);
            }
        }

    }

    public NotifyDigitalListenerTask(DigitalTimesCheckCallback callback, DigitalTypeEnum type) {
        super();
        manager = callback;
        this.type = type;
    }
}
