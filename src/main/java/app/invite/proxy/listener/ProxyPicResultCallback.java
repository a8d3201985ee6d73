/*
 * Takes the result of the local picture picker for the proxy upload screen and hands the chosen
 * path to the same handleFilePath that file results use.
 */
package app.invite.proxy.listener;

import ai.cyvato.si_script.bean.choosepic.PicInfo;
import ai.cyvato.si_script.ui.activity.invite.ProxyUploadActivity;
import app.text.TextHelper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ProxyPicResultCallback implements ActivityResultCallback<ActivityResult> {

    public final ProxyUploadActivity uploadActivity;

    public ProxyPicResultCallback(ProxyUploadActivity uploadActivity) {

        this.uploadActivity = uploadActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        ProxyUploadActivity ac = uploadActivity;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // The picked image arrives as a serialized PicInfo under this key. A missing
                // intent, a missing extra or a null path end here with no log and no handling.
                PicInfo picInfo = (PicInfo) data.getSerializableExtra("INTENT_KEY_LOCAL_PIC_INFO");
                if (picInfo != null && picInfo.getPath() != null) {
                    // The path is logged under the activity's own tag before it is handled.
                    Log.i(ac.TAG, TextHelper.newBuilderFrom("picInfo: ").append(picInfo.getPath()).toString());
                    ac.handleFilePath(picInfo.getPath());
                }
            }
        }
    }

}
