/*
 * Confirms or cancels the deletion of sounds in DigitalSoundUploadActivity, and both paths first
 * dismiss the ossUploadTask dialog if it is showing. On confirm it removes each selected item's
 * upload listener, size and entries, keeps the playing position in step, then hides the delete
 * bar, shows the bottom bar and clears select-all.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.ui.activity.fenrotec.DigitalSoundUploadActivity;

import android.view.View;

import app.ui.dialog.ConfirmDialog;
import app.upload.UploadManager;

public class DigitalSoundDeleteCallback implements ConfirmDialog.ConfirmDialogListener {
    public final DigitalSoundUploadActivity activity;

    public DigitalSoundDeleteCallback(final DigitalSoundUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String title, Object[] payload) {
        if (null != activity.ossUploadTask) {
            if (activity.ossUploadTask.isShowing()) {
                activity.ossUploadTask.dismiss();
            }
        }
        for (int index = 0; index < activity.adapter.medias.size(); index++) {
            if (activity.adapter.medias.get(index).isSelect) {
                UploadManager uploadManager = UploadManager.getInstance();
                String localUrl = activity.adapter.medias.get(index).localUrl;
                // Listeners are keyed by the item's local path.
                if (uploadManager.listeners.get(localUrl) != null) {
                    uploadManager.listeners.remove(localUrl);
                }
                // Relies on mAllNetworkMediaList and adapter.medias having the same order and
                // length, since one index removes from both.
                activity.soundBean.mTotalSize -= activity.soundBean.mAllNetworkMediaList.get(index).getSize();
                activity.soundBean.mAllNetworkMediaList.remove(index);
                activity.adapter.medias.remove(index);
                // If the removed item was playing, playback stops; if it came before the playing
                // one, that position moves down one, e.g. playing 4 with index 2 removed gives 3.
                if (activity.adapter.playingPosition == index) {
                    activity.adapter.stopPlayback();
                } else if (activity.adapter.playingPosition > index) {
                    activity.adapter.playingPosition--;
                }
                activity.adapter.notifyItemRemoved(index);
                activity.adapter.notifyItemRangeChanged(index, activity.adapter.medias.size());
                for (int i = index; i < activity.adapter.medias.size() - 1; i++) {
                    activity.adapter.medias.get(i).isSelect = activity.adapter.medias.get(i).isSelect;
                }
                // Steps back one so the loop revisits the slot that the next item has shifted
                // into.
                index--;
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.deleteBar.setVisibility(View.GONE);
        activity.bottomBar.setVisibility(View.VISIBLE);
        activity.pendingRefresh = false;
        activity.selectAllLayout.setSelected(false);
    }

    @Override
    public void onCancel(String title, Object[] payload) {
        if (null != activity.ossUploadTask) {
            if (activity.ossUploadTask.isShowing()) {
                activity.ossUploadTask.dismiss();
            }
        }
    }
}
