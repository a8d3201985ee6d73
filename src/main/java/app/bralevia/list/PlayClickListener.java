/*
 * Forwards taps on a finished item's more button to the handler's onClickMore, passing the bound
 * bean and the adapter's extras array, which stays null if never set.
 */
package app.bralevia.list;

import ai.cyvato.si_script.bean.tts.MyBraleViaBean;

import android.view.View;

import app.audio.pkg.AudioItemMenuHandler;

/**
 * success item more button click listener
 */
public final class PlayClickListener implements View.OnClickListener {
    public final BraleViaAdapter adapter;

    public final MyBraleViaBean bean;

    public PlayClickListener(BraleViaAdapter adapter, MyBraleViaBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        BraleViaAdapter.Callback callback = adapter.callback;
        if (callback != null) {
            ((AudioItemMenuHandler) callback).onClickMore(bean, adapter.extras);
        }
    }
}
