/*
 * Ends ChoosePicActivity with the tapped item. The MediaInfo goes back to the caller under
 * "INTENT_KEY_LOCAL_PIC_INFO" with RESULT_OK, then the activity finishes. The objArr argument is
 * not used.
 */
package app.ui.callback;

import ai.cyvato.si_script.bean.common.MediaInfo;
import ai.cyvato.si_script.ui.activity.common.ChoosePicActivity;

import android.app.Activity;
import android.content.Intent;

import app.ui.beauty.MediaAdapter;

import java.util.Objects;

//图片点击事件
public final class PicChooseListener implements MediaAdapter.MediaSelectListener {
    public final ChoosePicActivity activity;

    public PicChooseListener(ChoosePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMediaSelected(MediaInfo mediaInfo, Object[] objArr) {
        ChoosePicActivity choosePicActivity = activity;
        Objects.requireNonNull(choosePicActivity);
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_LOCAL_PIC_INFO", mediaInfo);
        // The result is set before finish so the caller receives it with the returned intent.
        choosePicActivity.setResult(Activity.RESULT_OK, intent);
        choosePicActivity.finish();
    }
}
