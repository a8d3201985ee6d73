package app.callback;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.manager.BuyDigitalManager.DigitalTimesCheckCallback;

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
        // Same ordinal-2 guard as DigitalTypeRefreshTask; other types are ignored.
        if (manager.this$0$.digitalType.ordinal() == 2) {
            BuyDigitalManager buyManager = manager.this$0$;
            BuyDigitalManager.DigitalListener listener = buyManager.listener;
            if (listener != null) {
                // selected is read when the task runs, not when it was created.
                listener.onChecked(type, buyManager.selected);
            }
        }

    }

    public NotifyDigitalListenerTask(DigitalTimesCheckCallback callback, DigitalTypeEnum type) {
        super();
        manager = callback;
        this.type = type;
    }
}
