/*
 * Posted by AldaTorLoginCallback after a code 0 reply; it opens SOUND customisation on the helper,
 * passing along the flag it was built with.
 */
package app.callback;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;

public final class AldaTorSuccessTask implements Runnable {
    public final boolean flag;
    public final AldaTorLoginCallback owner;

    public AldaTorSuccessTask(AldaTorLoginCallback callback, boolean value) {
        owner = callback;
        flag = value;
    }

    @Override
    public final void run() {
        owner.owner.openCustomType(HighDigitalCustomTypeEnum.SOUND, flag);
    }
}
