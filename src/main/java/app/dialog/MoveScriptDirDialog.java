package app.dialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.script.MoveScriptDirBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ApiClient;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import app.ui.adapter.script.MoveScriptDirAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the script folders and moves the selected scripts into the one picked; the confirm
 * button works only once a folder is picked.
 */
public class MoveScriptDirDialog extends Dialog {

    public final BaseActivity activity;
    public final MoveScriptDirAdapter dirAdapter;
    public final View confirmView;
    /**
     * Ids of the scripts to move; set before each show.
     */
    public List<Long> scriptIds;
    /**
     * Runs after a successful move.
     */
    public Runnable onMoved;
    public MoveScriptDirBean selectedDir;

    public MoveScriptDirDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).cloneInContext(SiScript.applyMainTheme(activity))
                .inflate(R.layout.dialog_move_script_dir, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        dirAdapter = new MoveScriptDirAdapter(activity);
        dirAdapter.callback = new MoveScriptDirCallback(this);
        ((RecyclerView) contentView.findViewById(R.id.rv_content)).setAdapter(dirAdapter);
        confirmView = contentView.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(v -> {
            if (TouchUtil.isFastClick() && selectedDir != null) {
                move();
            }
        });
        contentView.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Clears the last choice and reloads the folders on every show.
     */
    @Override
    public void show() {
        super.show();
        selectedDir = null;
        dirAdapter.selectedId = -1;
        updateSelection();
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", "1");
        params.put("pageSize", "100");
        ApiClient.getInstance().request("https://api.example/prompter-manager/prompterInfo/getList", params,
                activity.new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Integer code = TypeUtils.castToInt(response.get("code"));
                        JSONObject data = response.getJSONObject("data");
                        if (code == null || code != 0 || data == null) {
                            return;
                        }
                        List<MoveScriptDirBean> all = JSON.parseArray(data.getString("records"), MoveScriptDirBean.class);
                        activity.runOnUiThread(() -> {
                            dirAdapter.dirs.clear();
                            // Type 1 entries are folders; plain scripts are not move targets.
                            for (MoveScriptDirBean bean : all) {
                                if (bean != null && bean.type == 1) {
                                    dirAdapter.dirs.add(bean);
                                }
                            }
                            dirAdapter.notifyDataSetChanged();
                        });
                    }
                }, 0);
    }

    public void updateSelection() {
        confirmView.setAlpha(selectedDir != null ? 1f : 0.45f);
    }

    public void move() {
        JSONObject object = new JSONObject();
        object.put("direction", "IN");
        object.put("operateId", scriptIds);
        object.put("parentId", selectedDir.id);
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/prompterInfo/moveDramaBatch",
                object.toJSONString(), activity.new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        Integer code = TypeUtils.castToInt(response.get("code"));
                        String msg = response.getString("msg");
                        activity.runOnUiThread(() -> {
                            if (code != null && code == 0) {
                                dismiss();
                                if (onMoved != null) {
                                    onMoved.run();
                                }
                            } else {
                                MediaUtil.showToast(msg);
                            }
                        });
                    }
                }, -1);
    }
}
