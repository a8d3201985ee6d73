/*
 * Takes the result of the local picture picker and uploads the chosen image's path through the
 * card activity.
 */
package app.card.create.listener;

import ai.cyvato.si_script.bean.choosepic.PicInfo;
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class CardPicResultCallback implements ActivityResultCallback<ActivityResult> {

    public final CardCreateActivity activity;

    public CardPicResultCallback(CardCreateActivity ac) {
        activity = ac;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        CardCreateActivity ac = activity;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The picker sends back a serialized PicInfo under this key. A missing intent, a
                // missing extra or a null path each end here with no upload and no message.
                PicInfo picInfo = (PicInfo) data.getSerializableExtra("INTENT_KEY_LOCAL_PIC_INFO");
                if (picInfo != null && picInfo.getPath() != null) {
                    ac.uploadPicture(picInfo.getPath());
                }
            }
        }
    }

}
