/*
 * Opens a folder in the audio chooser: it shows either the empty view or the audio list, depending
 * on whether the folder has audios, then loads the folder's audios into the activity's single
 * ChooseAudioAdapter and attaches it to the list. That adapter is created on first use with a
 * ChooseAudioFolderListener callback, which AudioClickListener later casts to reach the activity.
 */
package app.ui.adapter.script;

import ai.cyvato.si_script.bean.chooseaudio.AudioFolderInfo;
import ai.cyvato.si_script.bean.chooseaudio.AudioInfo;
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;

import android.view.View;

import app.listener.script.ChooseAudioDataListener;
import app.listener.script.ChooseAudioFolderListener;
import app.login.util.TouchUtil;

import java.util.List;

public final class FolderClickListener implements View.OnClickListener {
    public final ChooseAudioFolderAdapter adapter;
    public final AudioFolderInfo folderInfo;

    public FolderClickListener(ChooseAudioFolderAdapter adapter, AudioFolderInfo folderInfo) {
        this.adapter = adapter;
        this.folderInfo = folderInfo;
    }

    @Override
    public final void onClick(View v) {
        ChooseAudioFolderAdapter adapter = this.adapter;
        AudioFolderInfo folderInfo = this.folderInfo;

        // Runs only when TouchUtil.isFastClickWithin(200) returns true and a callback is set, and
        // the callback must be a ChooseAudioDataListener for the cast to succeed.
        if (TouchUtil.isFastClickWithin(200) && adapter.callback != null) {
            ChooseAudioActivity activity = ((ChooseAudioDataListener) adapter.callback).activity;
            if (folderInfo != null) {
                List<AudioInfo> list = folderInfo.getAudioList();
                // A null or empty list shows emptyView and hides audioList; a list with entries
                // does the reverse.
                activity.emptyView.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
                activity.audioList.setVisibility(list == null || list.size() == 0 ? View.GONE : View.VISIBLE);

                // The audio adapter is created only once, and its selectionMode is taken from
                // isAldaTorMode() at that moment.
                if (activity.audioListAdapter == null) {
                    activity.audioListAdapter = new ChooseAudioAdapter(activity.activity);
                    activity.audioListAdapter.selectionMode = activity.isAldaTorMode();
                    activity.audioListAdapter.callback = new ChooseAudioFolderListener(activity);
                }
                final ChooseAudioAdapter audioAdapter = activity.audioListAdapter;
                Object[] extras = new Object[0];
                // Cleared first so audios from a previously opened folder do not remain, and with
                // a null list the adapter stays empty, matching the visible empty view.
                audioAdapter.audios.clear();
                if (list != null) {
                    audioAdapter.audios.addAll(list);
                }
                audioAdapter.extras = extras;
                activity.audioList.setAdapter(activity.audioListAdapter);
                activity.folderAdapter.notifyDataSetChanged();
            }
        }
    }
}
