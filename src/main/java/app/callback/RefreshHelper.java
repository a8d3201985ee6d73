package app.callback;

import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.script.MoveScriptDirBean;
import app.dialog.MoveScriptDirDialog;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import app.json.JsonParser;
import app.json.util.JsonUtil;
import app.media.MediaUtil;
import app.ui.dialog.ActionListDialog;
import app.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
    /** New folder or new script, for createScript. */
    public ActionListDialog optionDialog;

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

    /**
     * The add button of a script list. Inside a folder a new script opens at once; on the top list
     * the user picks a new folder or a new script (ScriptDirChoiceListener), and done runs once the
     * new folder is saved.
     */
    public void createScript(boolean inDir, ScriptHelper.Script dir, Runnable done) {
        if (inDir) {
            ScriptHelper.startScriptEditor(activity, dir == null ? -1 : dir.id, null);
            return;
        }
        ArrayList<String> options = new ArrayList<>();
        options.add(activity.getString(R.string.tv_create_new_script_dir));
        options.add(activity.getString(R.string.tv_create_new_script));
        options.add(activity.getString(R.string.tv_cancel));
        if (optionDialog == null) {
            optionDialog = new ActionListDialog(activity, options, new ScriptDirChoiceListener(this));
        }
        optionDialog.options = options;
        optionDialog.extras = new Object[]{done};
        optionDialog.show();
    }

    /**
     * Moves the scripts into a folder the user picks from their folders; done runs once they are
     * moved. Without any folder only a tip shows.
     */
    public void moveIntoDir(List<Long> ids, Runnable done) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", "1");
        params.put("pageSize", "100");
        ApiClient.getInstance().request("https://api.example/prompter-manager/prompterInfo/getList", params,
                new DirListCallback(this, ids, done), 0);
    }

    /**
     * The folders of the user's top list, for moveIntoDir.
     */
    public static class DirListCallback extends ApiClient.JsonCallback implements MoveScriptDirDialog.MoveDirListener {
        public final RefreshHelper owner;
        public final List<Long> ids;
        public final Runnable done;

        public DirListCallback(RefreshHelper owner, List<Long> ids, Runnable done) {
            this.owner = owner;
            this.ids = ids;
            this.done = done;
        }

        @Override
        public void onSuccess(JSONObject result) {
            if (com.alibaba.fastjson.util.TypeUtils.castToInt(result.get("code")) != 0) {
                runOnUi(owner, () -> MediaUtil.showToast(result.getString("msg")));
                return;
            }
            List<MoveScriptDirBean> dirs = new ArrayList<>();
            List<MoveScriptDirBean> rows = com.alibaba.fastjson.JSON.parseArray(
                    result.getJSONObject("data").getString("records"), MoveScriptDirBean.class);
            for (MoveScriptDirBean row : rows) {
                if (row.type == 1) {
                    dirs.add(row);
                }
            }
            runOnUi(owner, () -> {
                if (dirs.isEmpty()) {
                    MediaUtil.showToast(owner.activity.getString(R.string.tv_move_script_no_dir_tip));
                } else {
                    new MoveScriptDirDialog(owner.activity, dirs, this).show();
                }
            });
        }

        @Override
        public void onDirSelected(MoveScriptDirBean dir) {
            JSONObject params = new JSONObject();
            params.put("direction", "IN");
            params.put("operateId", ids);
            params.put("parentId", dir.id);
            ApiClient.getInstance().postJson("https://api.example/prompter-manager/prompterInfo/moveDramaBatch",
                    params.toJSONString(), new ApplyResultCallback(owner, owner.activity, done), -1);
        }

        @Override
        public void onAuthError(JSONObject data) {
            owner.activity.siLogin(data);
        }

        @Override
        public void onUpdateRequired(JSONObject data) {
            owner.activity.siUpdate(data);
        }
    }

    /**
     * Sets helper.hasDigital from the digital list response.
     */
    public static class DigitalListCallback extends BaseActivity.ApiCallback {
        public final RefreshHelper helper;

        public DigitalListCallback(RefreshHelper helper, BaseActivity activity) {
            activity.super();
            this.helper = helper;
        }

        @Override
        public void onSuccess(JSONObject result) {
            try {
                int code = JsonUtil.toInt(result.get("code"));
                result.getString("msg");
                if (code == 0) {
                    result.getJSONArray("data");
                    List<DigitalBean> digitalBeanList = JsonParser.parseArray(result.getString("data"), DigitalBean.class);
                    // True only when at least one bean survives filter(list, true).
                    List<DigitalBean> newList = DigitalBean.filter(digitalBeanList, true);
                    helper.hasDigital = newList.size() > 0;
                } else {
                    helper.hasDigital = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
