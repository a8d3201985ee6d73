/*
 * Handles taps on the state button of a finished list item: it reaches the hosting activity
 * through the adapter's callback and asks it to toggle playback of the bound item.
 */
package app.bralevia.list;

import ai.cyvato.si_script.bean.tts.MyBraleViaBean;
import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;

import android.view.View;

import app.audio.pkg.AudioItemMenuHandler;

/**
 * success state button click listener
 */
public final class ActionClickListener implements View.OnClickListener {
    public final BraleViaAdapter adapter;

    public final MyBraleViaBean bean;

    public ActionClickListener(BraleViaAdapter adapter, MyBraleViaBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        BraleViaAdapter.Callback callback = adapter.callback;
        if (callback != null) {
            // The callback must be an AudioItemMenuHandler, otherwise this cast throws
            // ClassCastException.
            MyBraleViaActivity activity = ((AudioItemMenuHandler) callback).activity;
            activity.togglePlay(bean);
        }
    }
}
