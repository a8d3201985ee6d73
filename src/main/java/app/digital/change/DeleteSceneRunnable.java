/*
 * Finishes a scene deletion on the UI side: it toasts success, clears the fragment's selection if
 * the deleted scene was the checked one, then removes the scene from the list and redraws it with
 * updateView(false).
 */
package app.digital.change;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.GreenScene;

import app.media.MediaUtil;

public final class DeleteSceneRunnable implements Runnable {
    public final DeleteSceneCallback owner;
    public final GreenScene scene;

    @Override
    public final void run() {
        GreenScene scene = this.scene;
        DeleteSceneCallback callback = this.owner;
        {
            MediaUtil.showToast(callback.owner.getString(R.string.tv_del_success));
            GreenSceneFragment2 fragment = callback.owner;
            // Scenes are matched by id, so a different object for the same scene still clears the
            // selection; the listener hears null before the adapter's mark is dropped.
            if (fragment.getCheckedScene() != null
                    && scene.id == fragment.getCheckedScene().id) {
                if (fragment.listener != null) {
                    fragment.listener.onSceneSelected(null);
                }
                fragment.adapter.selectedScene = null;
            }
            fragment.scenes.remove(scene);
            fragment.updateView(false);
        }
    }

    public DeleteSceneRunnable(DeleteSceneCallback callback, GreenScene greenScene) {
        this.owner = callback;
        this.scene = greenScene;
    }
}
