package app.module.script.ui.view.effect;

import ai.cyvato.si_script.ui.view.effect.BaseEffectView;

/**
 * Closes the view's camera on the GL thread when the view pauses.
 */
public final class PauseEventTask implements Runnable {
    public final BaseEffectView view;

    public PauseEventTask(BaseEffectView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.cameraSource.close();
    }
}
