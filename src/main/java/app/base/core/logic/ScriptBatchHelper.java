/*
 * Runs the create page's batch script actions. A move is handed on to the host's metaverseHelper.
 * A delete posts the list as JSON under "list" and, on the UI thread, either runs the success
 * Runnable or toasts the server's message.
 */
package app.base.core.logic;

import ai.cyvato.si_script.bean.script.BatchDelScriptBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.callback.ApiClient;
import app.home.ui.CreateFragment;
import app.media.MediaUtil;
import app.ui.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.List;

/**
 * 创作页脚本批量管理：移入文件夹、批量删除
 */
public class ScriptBatchHelper {

    public final BaseActivity activity;
    public final CreateFragment host;
    /**
     * 删除确认框，params 依次为待删列表和删除成功后执行的 Runnable
     */
    public ConfirmDialog deleteDialog;

    public ScriptBatchHelper(BaseActivity activity, CreateFragment host) {
        this.activity = activity;
        this.host = host;
    }

    /**
     * 选择目标文件夹后移入；成功后执行 onMoved
     */
    public void moveIntoDir(List<Long> scriptIds, Runnable onMoved) {
        // host.metaverseHelper must be set before this is called.
        host.metaverseHelper.moveIntoDir(scriptIds, onMoved);
    }

    /**
     * 批量删除稿件和文件夹；成功后执行 onDeleted，失败提示服务端信息
     */
    public void deleteScripts(List<BatchDelScriptBean> delList, Runnable onDeleted) {
        JSONObject object = new JSONObject();
        object.put("list", delList);
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/prompterInfo/deleteBatch",
                object.toJSONString(), activity.new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // castToInt accepts a number or a numeric string. A missing code gives
                        // null, which counts as a failure.
                        Integer code = TypeUtils.castToInt(response.get("code"));
                        String msg = response.getString("msg");
                        // {"code":0} runs onDeleted. {"code":1,"msg":"x"} toasts "x". If msg is
                        // absent, the toast gets null.
                        activity.runOnUiThread(code != null && code == 0 ? onDeleted : () -> MediaUtil.showToast(msg));
                    }
                }, -1);
    }
}
