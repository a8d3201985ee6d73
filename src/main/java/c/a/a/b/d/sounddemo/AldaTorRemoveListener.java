/*
 * Attached to a card's tipText by AldaTorAdapter. When TouchUtil.isFastClick() returns true, it
 * passes the bean to the fragment's emptyViewHelper.showStatusDetail, the same call a card tap
 * makes for ordinals 0 and 2.
 */
package c.a.a.b.d.sounddemo;

import ai.cyvato.si_script.bean.aldator.AldaTorBean;

import android.view.View;

import app.login.util.TouchUtil;
import app.aldator.async.SoundItemListener;

public final class AldaTorRemoveListener implements View.OnClickListener {
    public final AldaTorAdapter adapter;
    public final int position;
    public final AldaTorBean bean;

    public AldaTorRemoveListener(AldaTorAdapter adapter, int position, AldaTorBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        if(TouchUtil.isFastClick()) {
            SoundItemListener soundItemListener = (SoundItemListener)adapter.listener;

            soundItemListener.fragment.emptyViewHelper.showStatusDetail(bean);
        }
    }
}
