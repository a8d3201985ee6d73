package app.push;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyEnum;

/**
 * Posted on the main looper when a push says a face-swap video changed: the screens listening for it reload.
 */
public final class ChangeFaceRunnable implements Runnable {
    public static final ChangeFaceRunnable INSTANCE = new ChangeFaceRunnable();

    @Override
    public void run() {
        SiScript.refreshNotifies(NotifyEnum.CHANGE_FACE_VIDEO);
    }
}
