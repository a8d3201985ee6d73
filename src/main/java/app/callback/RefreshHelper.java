package app.callback;

import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import app.ui.dialog.ConfirmDialog;

/**
 * Makes a digital-human video from a script chosen on a script list. It keeps track of whether the
 * user has a digital human (refreshDigital, also when the digital list changes) and posts its
 * request answers back through the list's view.
 */
public class RefreshHelper {

    public final BaseActivity activity;
    public final Context context;
    public final View view;
    /** True once the digital list answered with at least one usable digital human. */
    public boolean hasDigital;
    public ConfirmDialog dialog;
    public ConfirmDialog confirmDialog;

    public RefreshHelper(BaseActivity activity, View view) {
        this.activity = activity;
        this.context = activity;
        this.view = view;
        refreshDigital();
    }

    public static void runOnUi(RefreshHelper helper, Runnable runnable) {
        helper.view.post(runnable);
    }

    public void refreshDigital() {
        JSONObject params = new JSONObject();
        params.put("sortType", 1);
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/robot/train/listMyRobot",
                params.toJSONString(), new DigitalListCallback(this, activity), 10000);
    }

    /**
     * Opens the digital-human video making with the script.
     */
    public void useScript(ScriptHelper.Script script) {
        Intent intent = new Intent(activity, UseDigitalMakeVideoActivity.class);
        intent.putExtra("INTENT_KEY_SCRIPT_OBJECT", script);
        activity.startActivity(intent);
    }
}
