/*
 * Shared steps for making a digital-human video, driven by the calling screen. prepareMake sets
 * the background, shows loading and asks for the digital's available duration, with
 * RecordScriptCallback handling the reply. startRecord then either shows the buy prompt, handled
 * by DigitalPayListener, or runs the make step. uploadRecord commits the synthesis through
 * SubmitAudioCallback. rename and renameDigital cover the name input and the rename request. The
 * loading dialog, the dialog field and uploadId are shared across these calls and their callbacks.
 */
package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.digital.GreenScene;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.app.Dialog;
import android.view.View;

import app.dialog.LoadingDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.RenameDialog;

import com.alibaba.fastjson.JSONObject;

/**
 * 数字人制作视频的公共流程：查询剩余时长、时长不足时的购买提示、提交音频合成、改名。
 * Requests go out on the caller's activity; results come back on the UI thread through view.
 */
public class TorreVioUtil {

    public final BaseActivity activity;
    /**
     * Same object as activity, kept under a second name.
     */
    public final BaseActivity context;
    public final View view;
    public TorreVioListener listener;

    /**
     * The dialog on screen: the rename input or the short-time prompt, one at a time.
     */
    public Dialog dialog;
    public ConfirmDialog uploadSuccessDialog;
    public ConfirmDialog overdueDialog;
    public ConfirmDialog pendingRequestDialog;
    public LoadingDialog progressDialog;
    /**
     * Id of the digital being renamed; null when no rename is pending.
     */
    public String uploadId;

    /**
     * Ways back to the screen: buying time, the rename result and cancel.
     */
    public interface TorreVioListener {
        // 剩余时长不足，需要购买时长；success 在购买后继续
        void onBuyTime(RecordScriptBean bean, Runnable success);

        // 改名结果
        void onResult(boolean success, String name);

        void onCancel();
    }

    public TorreVioUtil(BaseActivity activity, View view, TorreVioListener listener) {
        this.activity = activity;
        this.context = activity;
        this.view = view;
        this.listener = listener;
    }

    /**
     * Runs on the UI thread through view; dropped when there is no view.
     */
    public static void runOnUi(TorreVioUtil util, Runnable runnable) {
        if (util.view != null) {
            util.view.post(runnable);
        }
    }

    public void showLoading() {
        // Built on first use and reused; the isShowing check keeps a second call from showing it
        // again.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 制作前的准备：带上绿幕背景，查询剩余时长，时长足够时执行 make。
     */
    public void prepareMake(RecordScriptBean bean, GreenScene scene, Runnable make) {
        // A missing bean or digital ends the flow with no loading and no request, so make is not
        // run.
        if (bean == null || bean.digital == null) {
            return;
        }
        // Only a green-screen scene takes a background; other scenes send none.
        bean.backgroundUrl = scene != null && bean.scene != null && bean.scene.isGreenBg ? scene.coverUrl : null;
        // The background is stored on the bean before the request, so a later uploadRecord with
        // this bean sends it.
        showLoading();
        ApiClient.getInstance().get("https://api.example/guiyu-prompter-manager/synthesis/getAvailableDuration?robotId="
                + bean.digital.id, new RecordScriptCallback(this, activity, bean, make));
    }

    /**
     * Called once the remaining time is known. No time left asks the user to buy more instead of
     * running callback.
     */
    public void startRecord(RecordScriptBean bean, Runnable callback) {
        dismissLoading();
        // Only a zero or negative mRestTime stops here; a null digital skips the check and
        // callback runs. For example, mRestTime 0 shows the prompt and 1 runs callback.
        if (bean.digital != null && bean.digital.mRestTime <= 0L) {
            ConfirmDialog shortDialog = new ConfirmDialog(activity, new DigitalPayListener(this), false);
            shortDialog.title = activity.getString(R.string.title_insufficient_surplus_market);
            shortDialog.setMessage(activity.getString(R.string.content_zero_surplus_market));
            shortDialog.cancelText = activity.getString(R.string.tv_cancel);
            shortDialog.confirmText = activity.getString(R.string.tv_buy_now);
            // The bean is handed to the dialog as its args for the listener.
            shortDialog.args = new Object[]{bean};
            // Stored in dialog so the shared field points at the prompt now on screen.
            dialog = shortDialog;
            shortDialog.show();
            return;
        }
        // A null callback just ends once the loading has closed.
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * 提交音频合成数字人视频。callback runs after the success dialog is confirmed.
     */
    public void uploadRecord(RecordScriptBean bean, Runnable callback) {
        // bean.digital must be set here, because unlike in prepareMake it is read without a null
        // check.
        JSONObject json = new JSONObject();
        json.put("robotId", bean.digital.id);
        // Scene fields are optional; without a scene, none of robotSceneId, modelVideoUrl or
        // modelSceneCode is sent.
        if (bean.scene != null) {
            json.put("robotSceneId", bean.scene.id);
            json.put("modelVideoUrl", bean.scene.videoCoverUrl);
            json.put("modelSceneCode", bean.scene.sceneCode);
        }
        if (bean.script != null) {
            json.put("prompterInfoId", bean.script.id);
            json.put("audioUrl", bean.script.soundUrl);
            json.put("duration", bean.script.soundDuration);
        }
        if (bean.mVideoName != null) {
            json.put("videoName", bean.mVideoName);
        }
        // Sent only for a green-screen scene that has a background, which matches what prepareMake
        // stored.
        if (bean.scene != null && bean.scene.isGreenBg && bean.backgroundUrl != null) {
            json.put("backgroundUrl", bean.backgroundUrl);
        }
        showLoading();
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/robot/synthesis/commit",
                json.toJSONString(), new SubmitAudioCallback(this, activity, bean, callback), -1);
    }

    /**
     * 输入新名称，结果交给 listener.onResult。
     */
    public void rename(String name) {
        // A new dialog is built on each call and replaces whatever dialog held.
        RenameDialog renameDialog = new RenameDialog(activity, new LoadingDialogListener(this));
        renameDialog.content = name;
        dialog = renameDialog;
        renameDialog.show();
    }

    /**
     * 数字人改名
     */
    public void renameDigital(int id, String name) {
        // Set before the request goes out, so it is already in place when RecordCallback runs.
        uploadId = String.valueOf(id);
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("robotName", name);
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/robot/rename",
                json.toJSONString(), new RecordCallback(this, activity, name), -1);
    }
}
