/*
 * Lists DialogItemBean entries by alias and colors the one whose id equals selectedType with
 * main_txt and the rest with text_black6. A tap on a row goes through DialogItemClickListener to
 * the listener. The list is kept by reference exactly as the constructor received it, and
 * getItemCount calls size() on it, so it must not be null.
 */
package app.ui.beauty;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.DialogItemBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DialogItemAdapter extends RecyclerView.Adapter {

    public Context context;
    public DialogItemListener listener;
    /**
     * Kept by reference rather than copied, so changes the caller makes show after the rows are
     * rebound.
     */
    public List<DialogItemBean> items;
    /**
     * Compared with each item's id to choose the highlight color; selectedType 2 highlights the
     * item whose id is 2.
     */
    public int selectedType;
    public final LayoutInflater inflater;

    @SuppressLint("SimpleDateFormat")
    public DialogItemAdapter(Context context, List<DialogItemBean> items, int selectedType, DialogItemListener listener) {
        this.context = context;
        this.items = items;
        this.selectedType = selectedType;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DialogItemViewHolder dialogHolder = (DialogItemViewHolder) holder;
        // Rows past the list or holding null items are left as they were bound before.
        if (items.size() > position && items.get(position) != null) {
            DialogItemBean data = items.get(position);
            dialogHolder.nameView.setText(data.alias);
            dialogHolder.nameView.setTextColor(context.getResources().getColor(selectedType == data.id ? R.color.main_txt : R.color.text_black6));
            // Each bind creates a listener tied to this row's item, so a recycled view never
            // reports a stale item.
            dialogHolder.itemView.setOnClickListener(new DialogItemClickListener(this, data));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bottom_dialog_list, parent, false);
        return new DialogItemViewHolder(view);
    }

    public interface DialogItemListener {

        /**
         * Receives the bean of the tapped row.
         */
        void onItemSelected(DialogItemBean info);

    }

    public static class DialogItemViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView nameView;

        public DialogItemViewHolder(View view) {
            super(view);
            itemView = view;
            nameView = view.findViewById(R.id.tv_name);
        }
    }
}
