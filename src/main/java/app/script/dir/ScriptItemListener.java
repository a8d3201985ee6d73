/*
 * Handles item actions from the list adapter in ScriptListFragment2. Selecting an item opens a
 * reused options dialog whose extras carry the script for ScriptListOptionListener. Scrolling near
 * the end asks for the next page. The edit and remove callbacks route to recording, the editor,
 * directory pages or script creation, depending on the script's type and its isAddBtn flag.
 */
package app.script.dir;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.script.ScriptDirActivity;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import android.content.Intent;

import app.dialog.ScriptDialog;
import app.push.AnalysisUtils;
import app.ui.beauty.MoreOptAdapter;
import app.ui.dialog.ActionListDialog;

import java.util.ArrayList;

public class ScriptItemListener implements ScriptAdapter.ItemListener {
    public final ScriptListFragment2 fragment;
    public ScriptItemListener(ScriptListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScriptSelected(ScriptHelper.Script script) {

        // Options are listed in display order; the move-into-directory entry is offered only for
        // scripts of type 0.
        ArrayList<String> data = new ArrayList<>();
        if (script.type == 0) {
            data.add(fragment.getString(R.string.tv_move_into_script_dir));
        }
        data.add(fragment.getString(R.string.si_opt_edit));
        data.add(fragment.getString(R.string.si_opt_delete));
        data.add(fragment.getString(R.string.si_opt_cancel));

        // The dialog and its listener are created once and reused; later calls only swap its
        // options and extras.
        if (fragment.dataSource == null) {
            fragment.dataSource = new ActionListDialog(fragment.activity, data, null);

            ScriptListOptionListener optionListener = new ScriptListOptionListener(fragment);
            fragment.dataSource.listener = optionListener;
            MoreOptAdapter moreOptAdapter = fragment.dataSource.adapter;
            if (moreOptAdapter != null) {
                moreOptAdapter.listener = optionListener;
            }
        }

        // A dialog still open from an earlier selection is closed before its content is replaced.
        if (fragment.dataSource.isShowing()) {
            fragment.dataSource.dismiss();
        }

        fragment.dataSource.options = data;
        // ScriptListOptionListener reads the script back from slot 0 of these extras.
        fragment.dataSource.extras = new Object[]{script};
        fragment.dataSource.show();
    }

    @Override
    public boolean loadMore(int position) {
        // Asks for the next page only when no load is running, then returns the fragment's loading
        // flag. ScriptLoadRunnable leaves that flag true after a short last page, so further calls
        // request nothing.
        if (!fragment.loading){
            fragment.loadPage(false);
        }
        return fragment.loading;
    }

    @Override
    public void onScriptEdited(ScriptHelper.Script script) {
        if (null == script) {
            return;
        }

        if(fragment.listBean.getMAutocue()){
            AnalysisUtils.onEvent(fragment.activity,"autocue_start_record");
        }

        // Type 0 scripts start video creation. Without sound support, a ScriptDialog is shown with
        // mode 1 in autocue mode and 0 otherwise; with sound support, the refresh helper uses the
        // script directly. Other types are routed to onScriptRemoved.
        if (script.type == 0) {

            if (!ScriptHelper.getInstance().supportsSound(script)) {
                if (fragment.listPresenter != null) {
                    ScriptDialog scriptDialog = fragment.listPresenter;
                    scriptDialog.script = script;
                    scriptDialog.mode = (fragment.listBean.getMAutocue() ? 1 : 0);
                    fragment.listPresenter.show();
                }
                AnalysisUtils.onEvent(fragment.activity,"home_create_video");

            } else {
                fragment.refreshHelper.useScript(script);
                AnalysisUtils.onEvent(fragment.activity,"home_create_video_sound");
            }
        }else {
            onScriptRemoved(script);
        }
    }

    @Override
    public void onScriptRemoved(ScriptHelper.Script script) {
        if (null == script) {
            return;
        }
        // The add-button item creates a new script and passes StartLoadingTask for when that
        // finishes. Other items open the editor with the script's parent id for type 0, or a
        // ScriptDirActivity carrying the autocue flag for any other type.
        if (script.isAddBtn) {
            if(fragment.listBean.getMAutocue()){
                AnalysisUtils.onEvent(fragment.activity,"autocue_create_script");
            }
            fragment.refreshHelper.createScript(false, null, new StartLoadingTask(this));
        } else {
            if (script.type == 0) {
                ScriptHelper.startScriptEditor(fragment.activity, script.parentId, script);
            } else {
                Intent intent = new Intent(fragment.activity, ScriptDirActivity.class);
                intent.putExtra("dirScript", script);
                intent.putExtra("autocue", fragment.listBean.getMAutocue());
                fragment.startActivity(intent);
            }
        }

    }

}
