/*
 * Handles a delete tap on a green scene row. It reaches GreenSceneFragment2 by casting the
 * adapter's listener to ExchangeTipListenerImpl, fills the fragment's cached ConfirmDialog with
 * delete texts, a highlighted confirm button and the scene, and shows it. The dialog's confirm
 * handler is a SceneActionListener built around that fragment.
 */
package app.digital.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.GreenScene;

import android.view.View;

import app.digital.change.ExchangeTipListenerImpl;
import app.digital.change.GreenSceneFragment2;
import app.digital.change.SceneActionListener;
import app.login.util.TouchUtil;
import app.ui.dialog.ConfirmDialog;

public final class SceneDeleteClickListener implements View.OnClickListener {
    public final GreenSceneAdapter adapter;
    public final int position;
    public final GreenScene scene;

    @Override
    public final void onClick(View view) {
        if (TouchUtil.isNotFastClick()) {
            GreenSceneAdapter.SceneActionListener listener = adapter.listener;
            if (listener != null) {
                GreenSceneFragment2 fragment = ((ExchangeTipListenerImpl) listener).fragment;
                // The dialog is created once per fragment and then reused; each tap rewrites its
                // texts and args.
                if (fragment.dialog == null) {
                    fragment.dialog = new ConfirmDialog(fragment.activity, new SceneActionListener(fragment), false);
                }
                ConfirmDialog dialog = fragment.dialog;
                dialog.title = fragment.getString(R.string.tv_recording_back_title);
                dialog.setMessage(fragment.getString(R.string.tv_green_scene_del_tip));
                dialog.cancelText = fragment.getString(R.string.tv_cancel);
                dialog.confirmText = fragment.getString(R.string.tv_confirm);
                dialog.highlightConfirm = true;
                ConfirmDialog deleteDialog = fragment.dialog;
                // The scene is placed in args and overwritten on every tap, so args holds the row
                // tapped most recently.
                deleteDialog.args = new Object[]{scene};
                // An already visible dialog is updated in place rather than shown again.
                if (!deleteDialog.isShowing()) {
                    fragment.dialog.show();
                }
            }
        }
    }

    public SceneDeleteClickListener(GreenSceneAdapter adapter,
                                    int position,
                                    GreenScene scene) {
        this.adapter = adapter;
        this.position = position;
        this.scene = scene;
    }
}
