/*
 * Handles the play area of a card. When TouchUtil.isFastClick() returns true and the adapter has a
 * listener, it asks that listener's fragment to play an audition of the captured bean. The play
 * icon is not changed here; it follows the adapter's playingPosition on the next bind.
 */
package c.a.a.b.d.sounddemo;

import ai.cyvato.si_script.bean.aldator.AldaTorBean;

import android.view.View;

import app.login.util.TouchUtil;
import app.aldator.async.SoundItemListener;

public final class AldaTorSelectListener implements View.OnClickListener {
    public final AldaTorAdapter adapter;

    public final AldaTorBean bean;
    public final int position;

    public AldaTorSelectListener(AldaTorAdapter adapter, AldaTorBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if(TouchUtil.isFastClick()) {
            AldaTorAdapter.AldaTorAdapterListener listener = adapter.listener;
            if(null != listener) {
                // This listener checks for null first, but a non-null listener must still be a
                // SoundItemListener or the cast throws.
                SoundItemListener soundItemListener = (SoundItemListener)listener;
                soundItemListener.fragment.playAudition(bean);
            }
        }
    }
}
