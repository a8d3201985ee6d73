/*
 * Bottom sheet that lists script folders through MoveScriptDirAdapter and reports the folder held
 * in selectedDir when confirm is tapped. The constructor fills the adapter, gives it a
 * MoveScriptDirCallback holding this dialog, and calls updateSelection so confirm starts disabled.
 * Confirm changes state only in updateSelection, so whatever sets selectedDir has to call it again
 * to refresh the button.
 */
package app.dialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.script.MoveScriptDirBean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.script.MoveScriptDirAdapter;

import java.util.List;

/**
 * 移动到台本目录：lists the folders, and confirming hands the picked one to the listener. Confirm
 * stays disabled until a folder is picked.
 */
public class MoveScriptDirDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public MoveScriptDirAdapter dirAdapter;
    public MoveScriptDirBean selectedDir;
    public TextView confirmView;
    public MoveDirListener listener;

    public MoveScriptDirDialog(Context context, List<MoveScriptDirBean> dirs, MoveDirListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context));
        View rootView = inflater.inflate(R.layout.dialog_move_script_dir, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        RecyclerView recyclerView = rootView.findViewById(R.id.rv_content);
        dirAdapter = new MoveScriptDirAdapter(context);
        // The given folders are copied into the adapter's list, so dirs must not be null; an empty
        // list shows no rows and confirm stays disabled.
        dirAdapter.dirs.addAll(dirs);
        // No folder is picked yet: -1 matches no row.
        dirAdapter.selectedId = -1;
        dirAdapter.callback = new MoveScriptDirCallback(this);
        recyclerView.setAdapter(dirAdapter);
        confirmView = rootView.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        rootView.findViewById(R.id.img_close).setOnClickListener(this);
        // selectedDir is still null here, so confirm starts disabled at 40% opacity.
        updateSelection();

        setContentView(rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Enables confirm once a folder is picked.
     */
    public final void updateSelection() {
        // Enabled state and alpha follow the same test: null gives disabled at 0.4, and any folder
        // gives enabled at 1.
        confirmView.setEnabled(selectedDir != null);
        confirmView.setAlpha(selectedDir != null ? 1f : 0.4f);
    }

    @Override
    public void onClick(View view) {
        // Every click closes the sheet, whether on the close icon or on confirm; only confirm with
        // a folder picked and a listener set goes on to report it.
        dismiss();
        if (R.id.tv_confirm == view.getId() && selectedDir != null && listener != null) {
            listener.onDirSelected(selectedDir);
        }
    }

    public interface MoveDirListener {
        void onDirSelected(MoveScriptDirBean dir);
    }
}
