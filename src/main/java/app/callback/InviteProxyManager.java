package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.Context;

import app.dialog.LoadingDialog;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * Requests of the agent application: the SMS code of the applicant's phone, its check, whether the
 * user already is an agent, the upload of a certificate picture and the application itself. Answers
 * reach the screen on its UI thread through view (SMS steps) and callback (the others).
 */
public class InviteProxyManager {

    public interface SmsLoginView {
        void sendSmsCallback();

        void checkCodeCallback();
    }

    public interface Callback {
        void checkAgentCallback(boolean flag, boolean isAgent);

        void uploadPhotoCallback(String key, String path);

        void uploadProxySuccess();
    }

    public final BaseActivity activity;
    public final Context context;
    public LoadingDialog loadingDialog;
    public SmsLoginView view;
    public Callback callback;

    public InviteProxyManager(BaseActivity activity, SmsLoginView view, Callback callback) {
        this.activity = activity;
        this.context = activity;
        this.view = view;
        this.callback = callback;
        this.loadingDialog = new LoadingDialog(activity);
    }

    public static void dismissLoading(InviteProxyManager manager) {
        manager.activity.runOnUiThread(new DismissInviteDialogTask(manager));
    }

    /** Ends a code check; the loading dialog it showed is closed. */
    public static void finishRequest(InviteProxyManager manager) {
        dismissLoading(manager);
    }

    public static void showError(InviteProxyManager manager, String message) {
        manager.activity.runOnUiThread(() -> MediaUtil.showToast(message));
    }

    public void showLoading(boolean cancelable) {
        activity.runOnUiThread(new ShowDialogTask(this, cancelable));
    }

    public void sendSmsCode(String phone) {
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("type", 1);
        HttpClient.getInstance().postJson("https://api.example/kb-sys-api/user/sendSmsByType",
                body.toJSONString(), new InviteResultCallback(this, activity), -1);
    }

    public void checkVerifyCode(String phone, String code) {
        showLoading(false);
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("code", code);
        HttpClient.getInstance().postJson("https://api.example/kb-sys-api/user/checkSmsCode",
                body.toJSONString(), new InviteVerifyCallback(this, activity), -1);
    }

    /** flag is handed back unchanged with the answer. */
    public void checkAgent(boolean flag) {
        showLoading(false);
        HttpClient.getInstance().get("https://api.example/kb-sys-api/agent/checkAgent",
                new CheckAgentCallback(this, activity, flag));
    }

    /** key names the picture on the form; the answer carries the address it can be read at. */
    public void uploadPhoto(String key, String localPath) {
        showLoading(false);
        HttpClient.getInstance().uploadMultipart("https://api.example/kb-sys-api/file/upload", localPath, "file",
                new HashMap<>(), new DownloadPathCallback(this, activity, key), 30000);
    }

    public void uploadProxyApply(JSONObject apply) {
        showLoading(false);
        HttpClient.getInstance().postJson("https://api.example/kb-sys-api/agent/apply",
                apply.toJSONString(), new UploadProxyApplyCallback(this, activity), -1);
    }
}
