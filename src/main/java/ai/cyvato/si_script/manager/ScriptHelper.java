/*
 * Opens the script editing screens and builds the prompter script requests: saving a script, and
 * paging through scripts overall or under one parent with an optional sound filter. Script is the
 * serializable record passed in intents under the key script and read to build the save
 * parameters. The static methods need only an activity or context. The save and fetch calls run on
 * an instance from getInstance and pass results to the given ApiClient callback.
 */
package ai.cyvato.si_script.manager;

import ai.cyvato.si_script.bean.script.ScriptFailReasonBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;
import ai.cyvato.si_script.ui.activity.script.SoundScriptActivity;

import android.content.Context;
import android.content.Intent;

import app.callback.ApiClient;
import app.core.main.ui.dialog.FailReasonDialog;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import androidx.activity.result.ActivityResultLauncher;


public class ScriptHelper {
    /**
     * Set on the first getInstance call and reused afterwards; because the field is public, it can
     * also be assigned directly.
     */
    public static ScriptHelper instance;

    public static void startScriptEditor(BaseActivity ui, long scriptDir, Script script) {
        // A script whose supportSound is Y, ignoring case, opens the sound editor with no result
        // launcher, as not new and with an empty jump way. A null script, or any other value,
        // opens the plain editor.
        if (script != null && "Y".equalsIgnoreCase(script.supportSound)) {
            startSoundScriptActivity(ui, scriptDir, script, null, false, "");
        } else {
            Intent intent = new Intent(ui, EditScriptActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if the editor is already in the task, the activities
            // above it are closed instead of a new copy being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("script", script);
            // Any scriptDir of zero or less is sent as -1; for example, 0 becomes -1 and 7 stays
            // 7.
            intent.putExtra("scriptDir", scriptDir > 0 ? scriptDir : -1);
            ui.startActivity(intent);
        }
    }

    public static ScriptHelper getInstance() {
        if (instance == null) {
            instance = new ScriptHelper();
        }
        return instance;
    }

    public static void showFailReasons(Context context, List<ScriptFailReasonBean> reasons, String subtitle) {
        // A null context or list shows nothing, while an empty list still shows the dialog with no
        // reasons.
        if (context == null || reasons == null) {
            return;
        }
        ArrayList<String> reasonList = new ArrayList<>();
        for (ScriptFailReasonBean item : reasons) {
            reasonList.add(item.word);
        }
        FailReasonDialog dialog = new FailReasonDialog(context);
        dialog.setReasons(reasonList);
        dialog.subtitle = subtitle;
        dialog.show();
    }

    public static void startSoundScriptActivity(
            BaseActivity context,
            long scriptDir,
            Script script,
            ActivityResultLauncher<Intent> resultLauncher,
            boolean isNew,
            String jumpWay
    ) {
        Intent intent = new Intent(context, SoundScriptActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("script", script);
        intent.putExtra("isNew", isNew);
        intent.putExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_WAY", jumpWay);
        intent.putExtra("scriptDir", scriptDir > 0 ? scriptDir : -1);
        // With a launcher, the result returns to that launcher's registered callback; without one,
        // the activity starts with no result expected.
        if (resultLauncher == null) {
            context.startActivity(intent);
        } else {
            resultLauncher.launch(intent, null);
        }
    }

    /**
     * 脚本为空或处于编辑状态时返回 true
     */
    public boolean isScriptEditing(Script script) {
        if (null == script) {
            return true;
        }
        return isEditValue(script.isEdit);
    }

    /**
     * 是否为编辑状态
     */
    public boolean isEditValue(int edit) {
        // Only the value 1 means editing; 0, 2 and negative values do not.
        return 1 == edit;
    }

    public void saveNewScript(Script script, ApiClient.ResponseCallback callback) {
        // This changes the caller's script: type becomes 0, and any id above 0 is kept, so the
        // save still sends that id.
        script.type = 0;
        saveScript(script, false, callback);
    }

    /**
     * 另存为新脚本（清空 id 并将类型置 0）
     */
    public void saveAsCopy(Script script, ApiClient.ResponseCallback callback) {
        // An id of 0 makes saveScript leave out the id field, and the caller's object keeps both
        // changes after the call.
        script.id = 0;
        script.type = 0;
        saveScript(script, false, callback);
    }

    /**
     * 保存脚本信息
     *
     * @param isPreset 是否是预置脚本
     */
    public void saveScript(Script script, boolean isPreset, ApiClient.ResponseCallback callback) {
        JSONObject params = new JSONObject();
        // id and parentId are sent only when above 0, and soundDuration only when above 0.
        // soundUrl is sent whenever it is not the empty string, so a null soundUrl still reaches
        // put. Title, content, type, the preset flag and supportSound are always sent.
        if (script.id > 0) {
            params.put("id", script.id);
        }
        params.put("prompterTextTitle", script.title);
        params.put("prompterText", script.content);
        params.put("type", script.type);
        params.put("isPresetPrompterText", isPreset);
        if (script.parentId > 0) {
            params.put("parentId", script.parentId);
        }
        params.put("supportSound", script.supportSound);
        if (!"".equalsIgnoreCase(script.soundUrl)) {
            params.put("soundUrl", script.soundUrl);
        }
        if (script.soundDuration > 0) {
            params.put("soundDuration", script.soundDuration);
        }
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/prompterInfo/save", params.toJSONString(), callback, -1);
    }

    /**
     * 获取稿子列表
     *
     * @param page      页数
     * @param size      每页内容
     * @param callback  回调
     * @param useVoice  是否支持声音，为 null 时不筛选
     */
    public void fetchScriptList(int page, int size,
                                ApiClient.ResponseCallback callback, Boolean useVoice) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        if (useVoice != null) {
            // Example: useVoice true sends supportSound=Y, false sends N, and null adds no filter.
            String soundFlag = useVoice ? "Y" : "N";
            params.put("supportSound", soundFlag);
        }
        ApiClient.getInstance().request("https://api.example/prompter-manager/prompterInfo/getList", params, callback, 0);
    }

    public void fetchScriptListByParent(long parentId, int page, int size, ApiClient.ResponseCallback callback, Boolean useVoice) {
        HashMap<String, String> params = new HashMap<>();
        // The parent id goes under the key id, plus the same paging and sound filter that
        // fetchScriptList uses.
        params.put("id", String.valueOf(parentId));
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        if (useVoice != null) {
            String soundFlag = useVoice ? "Y" : "N";
            params.put("supportSound", soundFlag);
        }
        ApiClient.getInstance().request(
                "https://api.example/prompter-manager/prompterInfo/getListByParentId",
                params, callback, 0
        );
    }

    public boolean supportsSound(Script script) {
        // A null script throws here, unlike isScriptEditing; new Script objects default
        // supportSound to N.
        return "Y".equalsIgnoreCase(script.supportSound);
    }

    /**
     * Serializable so it can travel as an intent extra; every field is a primitive or a String.
     */
    public static class Script implements Serializable {
        public long id = 0;
        public String title = "";
        public String content = "";
        public String remark = "";
        public int type = 0;
        public long parentId;
        public long update_date;
        public long create_date;
        public int translateFlag = 1;
        public int isEdit;
        public String updateTime;
        public int during;
        public int status;
        public int curPos;
        /**
         * Compared without regard to case, so only Y in any case marks a sound script.
         */
        public String supportSound = "N";
        public String soundUrl;
        public double soundDuration;

        public boolean isAddBtn = false;


        @Override
        public String toString() {
            // Leaves out during, status, curPos and isAddBtn.
            return "Script{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", remark='" + remark + '\'' +
                    ", type=" + type +
                    ", parentId=" + parentId +
                    ", update_date=" + update_date +
                    ", create_date=" + create_date +
                    ", translateFlag=" + translateFlag +
                    ", isEdit=" + isEdit +
                    ", updateTime='" + updateTime + '\'' +
                    ", supportSound='" + supportSound + '\'' +
                    ", soundUrl='" + soundUrl + '\'' +
                    ", soundDuration=" + soundDuration +
                    '}';
        }
    }
}
