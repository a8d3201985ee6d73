/*
 * Handles a tap on a GreenSceneAdapter row. At position 0, the add entry, it asks
 * GreenSceneFragment2 for storage read permission; at any other position it toggles the selection,
 * reports it to the fragment's select listener and redraws the list. The fragment is reached by
 * casting the adapter's listener to ExchangeTipListenerImpl.
 */
package app.digital.adapter;

import ai.cyvato.si_script.bean.digital.GreenScene;

import android.Manifest;
import android.view.View;

import app.digital.change.ExchangeTipListenerImpl;
import app.digital.change.GreenSceneFragment2;
import app.login.util.TouchUtil;

public final class SceneSelectClickListener implements View.OnClickListener {
    public final GreenSceneAdapter adapter;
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
            // The selection is updated before the position check, so tapping the add entry also
            // stores its item as selectedScene, or clears the selection if that item matched.
            adapter.selectedScene = selected;
            GreenSceneAdapter.SceneActionListener listener = adapter.listener;
            if (listener != null) {
                ExchangeTipListenerImpl actionListener = (ExchangeTipListenerImpl) listener;
                if (position != 0) {
                    GreenSceneFragment2.SceneSelectListener selectListener = actionListener.fragment.listener;
                    if (selectListener != null) {
                        selectListener.onSceneSelected(selected);
                    }
                    // Redrawing all rows updates both the old and the new highlighted border.
                    actionListener.fragment.adapter.notifyDataSetChanged();
                } else {
                    GreenSceneFragment2 fragment = actionListener.fragment;
                    // Read access to external storage is requested with request code 0; what
                    // happens after the user answers is left to the fragment.
                    fragment.askPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
            }
        }
    }

    public SceneSelectClickListener(GreenSceneAdapter adapter,
                                    GreenScene scene,
                                    int position) {
        this.adapter = adapter;
        this.scene = scene;
        this.position = position;
    }
}
