/*
 * Lists MoreCreateEnum entries as icon-and-label cells, each bound to a MoreCreateClickListener.
 * That listener hands the tap to the fragment behind the listener field. Views are inflated with
 * the main theme applied, and the caller fills the item list.
 */
package app.main.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.MoreCreateEnum;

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

public class MoreCreateAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Caller-owned list; rows appear only after the caller adds entries and notifies the adapter.
     */
    public final List<MoreCreateEnum> items = new ArrayList<>();
    public final LayoutInflater layoutInflater;
    public MoreCreateAdapterListener listener;
    public Object[] tags;

    public interface MoreCreateAdapterListener {
    }

    @SuppressLint({"SimpleDateFormat"})
    public MoreCreateAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        MoreCreateViewHolder viewHolder = (MoreCreateViewHolder) holder;
        // Out-of-range positions and null entries leave the recycled holder untouched, including
        // its earlier click listener.
        if (this.items.size() > position && this.items.get(position) != null) {
            MoreCreateEnum item = this.items.get(position);
            viewHolder.icon.setImageResource(item.getIcon());
            viewHolder.label.setText(item.getDetail());
            // A new listener on each bind ties the cell to its current item, since holders are
            // reused for other entries.
            viewHolder.root.setOnClickListener(new MoreCreateClickListener(this, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreCreateViewHolder(this.layoutInflater.cloneInContext(SiScript.applyMainTheme(this.context)).inflate(R.layout.item_more_create, parent, false));
    }

    /**
     * root is the whole inflated item, so a tap anywhere on the cell reaches the listener.
     */
    public static class MoreCreateViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public View root;

        public MoreCreateViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.icon = itemView.findViewById(R.id.img_icon);
            this.label = itemView.findViewById(R.id.tv_content);
        }
    }
}
