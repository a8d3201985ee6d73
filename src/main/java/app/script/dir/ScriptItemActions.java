/*
 * Handles the actions on items in the directory list. Selecting an item opens a shared options
 * dialog whose choice is handled by ScriptOptionListener. Scrolling asks for more pages, and
 * clicks either start video creation, open the editor, or open a child directory.
 */
package app.script.dir;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.script.ScriptDirActivity;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import android.content.Intent;

import app.push.AnalysisUtils;
import app.ui.beauty.MoreOptAdapter;
import app.ui.dialog.ActionListDialog;

import java.util.ArrayList;

/**
 * Item actions for the script directory list.
 */
public class ScriptItemActions implements ScriptAdapter.ItemListener {

    public final ScriptDirFragment owner;

    public ScriptItemActions(ScriptDirFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScriptSelected(ScriptHelper.Script script) {
        ScriptDirFragment owner = this.owner;
        //更多操作中列表
        ArrayList<String> options = new ArrayList<String>();
        // The move-out option is offered only for scripts the helper reports as being edited.
        if (ScriptHelper.getInstance().isScriptEditing(script)) {
            options.add(owner.getString(R.string.tv_move_out_script_dir));
        }
        options.add(owner.getString(R.string.si_opt_edit));
        options.add(owner.getString(R.string.si_opt_delete));
        options.add(owner.getString(R.string.si_opt_cancel));

        //script options dialog
        if (null == owner.scriptOptionsDialog) {
            // The dialog is created once and reused. The same ScriptOptionListener is set on the
            // dialog and on its adapter.
            owner.scriptOptionsDialog = new ActionListDialog(owner.activity, options, null);
            ScriptOptionListener optionListener = new ScriptOptionListener(owner);
            owner.scriptOptionsDialog.listener = optionListener;
            MoreOptAdapter optAdapter = owner.scriptOptionsDialog.adapter;
            if (null != optAdapter) {
                optAdapter.listener = optionListener;
            }
        }

        // A dialog that is already showing is closed before it is given the new options.
        if (owner.scriptOptionsDialog.isShowing()) {
            owner.scriptOptionsDialog.dismiss();
        }
        // The options are replaced on every call, so the move-out entry appears only for the
        // current script.
        owner.scriptOptionsDialog.options = options;

        //更新弹窗数据
        owner.scriptOptionsDialog.extras = new Object[]{script};
        //显示
        owner.scriptOptionsDialog.show();
    }

    @Override
    public boolean loadMore(int type) {
        ScriptDirFragment owner = this.owner;
        // A new page is requested only when no load is in progress. ApplyListTask keeps loading
        // true once a short page arrives, so the end of the list stops further requests.
        if (!owner.loading) {
            owner.loadScripts(false);
        }
        // The flag is read again after loadScripts runs, so the caller sees any change that call
        // made.
        return this.owner.loading;
    }

    @Override
    public void onScriptEdited(ScriptHelper.Script script) {
        //空判断
        if (null == script) {
            return;
        }
        // Type 0 starts video creation. Any other type is handed to onScriptRemoved, which opens
        // it as a directory.
        if (0 == script.type) {
            // Scripts without sound support go through the create-video dialog with the script
            // attached. Scripts with sound support go straight to the refresh helper.
            if (!ScriptHelper.getInstance().supportsSound(script)) {
                owner.createVideoDialog.script = script;
                owner.createVideoDialog.show();
                //分析点击
                AnalysisUtils.onEvent(owner.activity, "home_create_video");
            } else {
                owner.refreshHelper.useScript(script);
                //分析点击
                AnalysisUtils.onEvent(owner.activity, "home_create_video_sound");
            }
        } else {
            //点击进入目录
            onScriptRemoved(script);
        }
    }

    @Override
    public void onScriptRemoved(ScriptHelper.Script script) {
        //空判断
        if (null == script) {
            return;
        }
        // The add button creates a new script inside the current target directory instead of
        // opening an item.
        if (script.isAddBtn) {
            owner.refreshHelper.createScript(true, owner.targetScript, NoOpRunnable.INSTANCE);
            return;
        }
        //跳转页面
        if (0 == script.type) {
            //点击进入剧本
            ScriptHelper.startScriptEditor(owner.activity, script.parentId, script);
        } else {
            //点击进入目录
            Intent intent = new Intent(owner.activity, ScriptDirActivity.class);
            // The child directory is passed to ScriptDirActivity under the "dirScript" key.
            intent.putExtra("dirScript", script);
            owner.startActivity(intent);
        }
    }

}
