/*
 * Lists the directories a script can be moved into, marking the one whose id equals selectedId and
 * showing a tip on directories that are not editable. Each row gets a MoveDirClickListener, which
 * updates selectedId and the dialog reached through callback and then asks the list to rebind.
 */
package app.ui.adapter.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.script.MoveScriptDirBean;
import ai.cyvato.si_script.manager.ScriptHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MoveScriptDirAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<MoveScriptDirBean> dirs = new ArrayList<>();
    public DirCallback callback;
    public Object[] extras;
    /**
     * Compared with each bean's id on bind; as an int field it starts at 0, so a directory with id
     * 0 shows as checked until another is chosen.
     */
    public int selectedId;

    /**
     * Declares no methods; MoveDirClickListener casts the callback to MoveScriptDirCallback to
     * reach the dialog.
     */
    public interface DirCallback {
    }

    @SuppressLint("SimpleDateFormat")
    public MoveScriptDirAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return dirs == null ? 0 : dirs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DirViewHolder dirViewHolder = (DirViewHolder) holder;
        if (dirs.size() > position && dirs.get(position) != null) {
            MoveScriptDirBean bean = dirs.get(position);
            dirViewHolder.nameText.setText(bean.title);
            // When isEditValue returns false, three things follow: the check icon is disabled, the
            // tip is shown, and the click listener ignores the row.
            boolean isEdit = ScriptHelper.getInstance().isEditValue(bean.isEdit);
            dirViewHolder.checkIcon.setEnabled(isEdit);
            dirViewHolder.checkIcon.setSelected(selectedId == bean.id);
            dirViewHolder.tipText.setVisibility(isEdit ? View.GONE : View.VISIBLE);

            dirViewHolder.itemView.setOnClickListener(new MoveDirClickListener(this, bean));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is cloned onto the context that SiScript.applyMainTheme returns, so rows
        // are built with that context's theme rather than with the adapter's own context.
        return new DirViewHolder(inflater.cloneInContext(SiScript.applyMainTheme(context)).inflate(R.layout.item_move_script_dir, parent, false));
    }

    public static class DirViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameText;
        public TextView tipText;
        public ImageView checkIcon;

        public DirViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.tv_name);
            tipText = itemView.findViewById(R.id.tv_tip);
            checkIcon = itemView.findViewById(R.id.img_check);
        }
    }
}
