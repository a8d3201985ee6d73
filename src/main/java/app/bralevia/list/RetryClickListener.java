/*
 * Forwards taps on a failed item's more button to the same onClickMore handler used for finished
 * items, with the bound bean and the adapter's extras, so the handler tells the two cases apart
 * from the bean itself.
 */
package app.bralevia.list;

import ai.cyvato.si_script.bean.tts.MyBraleViaBean;

import android.view.View;

import app.audio.pkg.AudioItemMenuHandler;

/**
 * fail item more button click listener
 */
public final class RetryClickListener implements View.OnClickListener {
    public final BraleViaAdapter adapter;

    public final MyBraleViaBean bean;

    public RetryClickListener(BraleViaAdapter adapter, MyBraleViaBean bean) {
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
