package app.callback;

import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;
import ai.cyvato.si_script.bean.tts.RecordNoticeBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.Context;
import android.view.View;

import app.dialog.BraleViaCallbackHolder;
import app.dialog.LoadingDialog;
import app.ui.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONObject;

/**
 * Audio package flow of the create page, my audio packages and the record success screen: shows
 * the packages in a popup, confirms the recording notes, checks the remaining count of the chosen
 * package's mode and, when none is left, offers to buy one with diamonds (or to recharge when the
 * balance is short). The package that may be recorded goes to the listener.
 */
public class BraleViaDialogController {

    public interface MakeBraleViaSelectListener {
        void onSelected(MakeBraleViaBean bean, Object[] extras);
    }

    public final BaseActivity activity;
    public final Context context;
    /** The view the results are posted to. */
    public final View host;
    public final MakeBraleViaSelectListener listener;
    public final LoadingDialog loadingDialog;
    /** Introduction link and recording notes of the packages. */
    public RecordNoticeBean product = new RecordNoticeBean();
    public BraleViaCallbackHolder braleViaHolder;
    public ConfirmDialog confirmDialog;
    public ConfirmDialog buyDialog;
    public ConfirmDialog dialog;
    /** The package being bought. */
    public MakeBraleViaBean pkg;

    public BraleViaDialogController(BaseActivity activity, View host, MakeBraleViaSelectListener listener) {
        this.activity = activity;
        this.context = activity;
        this.host = host;
        this.listener = listener;
        this.loadingDialog = new LoadingDialog(activity);
    }

    /**
     * Loads the recording notes, then the packages, and shows them in the popup.
     */
    public void show() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HttpClient.getInstance().get("https://service.example/prompter-manager/sound/notice", new MakeBraleViaDialogHost(this));
    }

    /**
     * Checks the remaining count of the package's mode; the package goes to the listener when one
     * is left, otherwise the buy dialog is shown.
     */
    public void checkCount(MakeBraleViaBean bean) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        HttpClient.getInstance().get("https://service.example/prompter-manager/sound/account",
                new MakeBraleViaAccountCallback(this, activity, bean));
    }

    public static void postToUi(BraleViaDialogController controller, Runnable runnable) {
        controller.host.post(runnable);
    }

    /**
     * Buys one package of the bean's mode with diamonds.
     */
    public static void buyBraleVia(BraleViaDialogController controller, MakeBraleViaBean bean) {
        controller.pkg = bean;
        JSONObject params = new JSONObject();
        params.put("packageId", bean.packageId);
        params.put("mode", bean.mode);
        HttpClient.getInstance().postJson("https://api.example/prompter-manager/sound/countPurchase", params.toJSONString(),
                new BraleViaQueryCallback(controller, controller.activity, bean), -1);
    }
}
