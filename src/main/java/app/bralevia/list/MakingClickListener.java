/*
 * Handles taps on a whole list row; it only reacts for rows still in the making status, showing a
 * toast that the audio cannot be played yet.
 */
package app.bralevia.list;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.MyBraleViaBean;
import ai.cyvato.si_script.bean.tts.MyBraleViaStateEnum;

import android.view.View;

import app.audio.pkg.AudioItemMenuHandler;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

/**
 * making item click listener
 */
public final class MakingClickListener implements View.OnClickListener {
    public final BraleViaAdapter adapter;

    public final MyBraleViaBean bean;

    public MakingClickListener(BraleViaAdapter adapter, MyBraleViaBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        // Continues only when TouchUtil.isFastClickWithin(200) returns true.
        if (!TouchUtil.isFastClickWithin(200)) {
            return;
        }

        BraleViaAdapter.Callback callback = adapter.callback;
        if (callback != null) {
            AudioItemMenuHandler handler = (AudioItemMenuHandler) callback;
            // Rows in any other status do nothing here; their buttons have their own listeners.
            if (MyBraleViaStateEnum.MAKING.getTypeValue() == bean.status) {
                MediaUtil.showToast(handler.activity.getString(R.string.tv_audio_pkg_can_not_listen));
            }
        }
    }
}
