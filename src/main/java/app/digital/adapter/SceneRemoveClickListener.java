/*
 * Toggles the selected scene of a GreenSceneAdapter2 on tap: tapping the scene that is already
 * selected clears the selection, and tapping any other scene selects it. The new selection,
 * possibly null, is passed to the fragment's select listener, which is reached by casting the
 * adapter's listener to DigitalListPresenterHolder, and the fragment's adapter is then redrawn.
 */
package app.digital.adapter;

import ai.cyvato.si_script.bean.digital.GreenScene;

import android.view.View;

import app.digital.change.DigitalListPresenterHolder;
import app.digital.change.GreenSceneFragment;
import app.login.util.TouchUtil;

public final class SceneRemoveClickListener implements View.OnClickListener {
    public final GreenSceneAdapter2 adapter;
    public final GreenScene scene;
    public final int position;

    @Override
    public final void onClick(View view) {
        GreenScene selected = scene;
        if (TouchUtil.isNotFastClick()) {
            // clicking the selected scene again clears the selection
            if (adapter.isSameScene(adapter.selectedScene, selected)) {
                selected = null;
            }
            // The selection is stored on the adapter before the listener check, so it changes even
            // when no listener is set.
            adapter.selectedScene = selected;
            GreenSceneAdapter2.SelectionListener listener = adapter.listener;
            if (listener != null) {
                DigitalListPresenterHolder holder = (DigitalListPresenterHolder) listener;
                GreenSceneFragment.SceneSelectListener selectListener = holder.fragment.selectListener;
                if (selectListener != null) {
                    selectListener.onSceneSelected(selected);
                }
                // A full refresh redraws both the previously and the newly highlighted rows.
                holder.fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    public SceneRemoveClickListener(GreenSceneAdapter2 adapter,
                                    GreenScene scene,
                                    int position) {
        this.adapter = adapter;
        this.scene = scene;
        this.position = position;
    }
}
