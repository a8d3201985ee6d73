/*
 * Puts the list screen into its no-network state. It stops the refresh indicator, clears the
 * shared audioList under MyBraleViaActivity.LOCK, empties the adapter, and shows the no-network
 * view in place of the empty view.
 */
package app.audio.pkg;

import ai.cyvato.si_script.bean.tts.MyBraleViaBean;
import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;
import ai.cyvato.si_script.ui.activity.tts.SoundListCallback;

import android.view.View;

import app.bralevia.list.BraleViaAdapter;

import java.util.List;

public final class BraleViaRefreshTask implements Runnable {
    public final SoundListCallback activity;

    @Override
    public final void run() {
        final MyBraleViaActivity activity = this.activity.activity;
        activity.refreshLayout.setRefreshing(false);
        synchronized (MyBraleViaActivity.LOCK) {
            activity.audioList.clear();
        }
        BraleViaAdapter adapter = activity.audioAdapter;
        List<MyBraleViaBean> audioList = activity.audioList;
        adapter.items.clear();
        // The list was just cleared, so the adapter ends up with no rows.
        if (audioList != null) {
            adapter.items.addAll(audioList);
        }
        adapter.extras = new Object[0];
        activity.audioAdapter.notifyDataSetChanged();
        // Only one placeholder is visible at a time: no-network shown, empty hidden.
        activity.noNetworkLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
    }

    public BraleViaRefreshTask(SoundListCallback activity) {
        this.activity = activity;
    }
}
