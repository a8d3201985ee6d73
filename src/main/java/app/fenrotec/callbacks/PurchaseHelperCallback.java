package app.fenrotec.callbacks;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.ui.activity.fenrotec.DigitalSoundUploadActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.content.Intent;

import app.callback.DigitalPurchaseHelper;
import app.callback.HttpClient;
import app.dialog.LoadingDialog;

/**
 * The sound clone of a high-level package: when it may be made, the uploaded recordings are sent
 * as a new work order; when it ended, the app goes back to the main page.
 */
public class PurchaseHelperCallback implements DigitalPurchaseHelper.AldaTorListener {
    public final DigitalSoundUploadActivity activity;

    public PurchaseHelperCallback(DigitalSoundUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypeSelected(HighDigitalCustomTypeEnum type) {
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity.activity);
        }
        if (!activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
        HttpClient.getInstance().postJson("https://api.example/tts-train/openapi/workorder/clientEdit",
                activity.buildUploadParams(null), new DigitalSoundUploadCallback(activity), -1);
    }

    @Override
    public void onResult(boolean success, HighDigitalCustomTypeEnum type) {
        Intent intent = new Intent(activity.activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", success ? 3 : 6);
        activity.startActivity(intent);
        activity.finish();
    }
}
