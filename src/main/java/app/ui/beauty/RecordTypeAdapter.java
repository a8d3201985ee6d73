/*
 * Lists ScriptModeEnum entries with their title and second title, each row wired to
 * RecordTypeClickListener. The modes list starts empty and callers fill it directly. Rows are
 * inflated with a theme from SiScript.applyMainTheme.
 */
package app.ui.beauty;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.script.ScriptModeEnum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecordTypeAdapter extends RecyclerView.Adapter {

    public final Context context;
    public RecordTypeListener listener;
    /**
     * Filled directly by callers; getItemCount reports its size with no null check.
     */
    public final List<ScriptModeEnum> modes = new ArrayList<>();
    public final LayoutInflater inflater;
    public Object[] extras;

    @SuppressLint("SimpleDateFormat")
    public RecordTypeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        RecordTypeViewHolder holder = (RecordTypeViewHolder) viewHolder;
        // Positions beyond the list and null modes are skipped, and the row keeps its earlier
        // content.
        if (modes.size() > position && modes.get(position) != null) {
            ScriptModeEnum data = modes.get(position);
            holder.titleView.setText(data.getTitle());
            holder.subtitleView.setText(data.getSecondTitle());
            // The click listener carries the mode so the handler can dispatch on it.
            holder.itemView.setOnClickListener(new RecordTypeClickListener(this, data));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cloning the inflater with the themed context gives rows the main theme while the shared
        // inflater stays unchanged.
        LayoutInflater clone = inflater.cloneInContext(SiScript.applyMainTheme(context));
        View view = clone.inflate(R.layout.item_record_type, parent, false);
        return new RecordTypeViewHolder(view);
    }

    /**
     * Declares no methods; RecordTypeClickListener casts the instance to ScriptModeListener to
     * reach its dialog.
     */
    public interface RecordTypeListener {
    }

    public static class RecordTypeViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView titleView;
        public TextView subtitleView;

        public RecordTypeViewHolder(View view) {
            super(view);
            itemView = view;
            titleView = view.findViewById(R.id.tv_title);
            subtitleView = view.findViewById(R.id.tv_second_title);
        }
    }
}
