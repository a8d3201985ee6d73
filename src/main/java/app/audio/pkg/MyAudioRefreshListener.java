/*
 * Reloads the audio list when the user pulls to refresh, by handing the gesture straight to the
 * activity's refreshList.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class MyAudioRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MyBraleViaActivity activity;
    
    @Override
    public final void onRefresh() { activity.refreshList(); }

    public MyAudioRefreshListener(MyBraleViaActivity activity) {
        this.activity = activity;
    }
}
