package app.push;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyEnum;

/**
 * Posted on the main looper when a push says a template or template video changed: the screens listening for it reload.
 */
public final class VideoModelRunnable implements Runnable {
    public static final VideoModelRunnable INSTANCE = new VideoModelRunnable();

    @Override
    public void run() {
        SiScript.refreshNotifies(NotifyEnum.DIGITAL_MODEL_LIST);
        SiScript.refreshNotifies(NotifyEnum.VIDEO_MODEL_VIDEO);
    }
}
