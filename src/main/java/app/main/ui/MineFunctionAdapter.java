/*
 * Binds MineEnum entries into icon-and-label cells, keeping MineEnum.EMPTY as an invisible
 * placeholder. onCreateViewHolder inflates each cell through a themed copy of the inflater.
 * onBindViewHolder fills the cell, swaps in theme-dependent icons for the first three enum
 * constants and attaches a MineFunctionClickListener. Clicks go through the public listener field;
 * the click handler casts it to MineFunctionListener and passes a permission request to the
 * hosting fragment.
 */
package app.main.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.MineEnum;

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

public class MineFunctionAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Final list filled by the caller. getItemCount reads its size directly, so whoever edits the
     * list has to call a notify method.
     */
    public final List<MineEnum> items = new ArrayList<>();
    public final LayoutInflater layoutInflater;
    public MineFunctionAdapterListener listener;
    public Object[] tags;

    public interface MineFunctionAdapterListener {
    }

    @SuppressLint({"SimpleDateFormat"})
    public MineFunctionAdapter(Context context) {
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
        MineFunctionViewHolder viewHolder = (MineFunctionViewHolder) holder;
        // Guards against a position past the end or a null entry. Such a holder keeps whatever it
        // showed before.
        if (this.items.size() > position && this.items.get(position) != null) {
            MineEnum mineEnum = this.items.get(position);
            // Default icon from the enum; the switch below overrides it for ordinals 0 to 2 only.
            viewHolder.icon.setImageResource(mineEnum.getIcon());
            viewHolder.label.setText(mineEnum.getDetail());
            // INVISIBLE keeps the cell's space in the grid. Both are set on every bind because views
            // are recycled.
            viewHolder.root.setVisibility(MineEnum.EMPTY == mineEnum ? View.INVISIBLE : View.VISIBLE);
            // The first three entries use theme-dependent icons
            switch (mineEnum.ordinal()) {
                case 0:
                    // Dark theme uses the plain icon and any other theme the _white variant; for
                    // example, isDarkTheme() returning false gives icon_share2_white.
                    viewHolder.icon.setImageResource(SiScript.isDarkTheme() ? R.mipmap.icon_share2 : R.mipmap.icon_share2_white);
                    break;
                case 1:
                    viewHolder.icon.setImageResource(SiScript.isDarkTheme() ? R.mipmap.icon_order2 : R.mipmap.icon_order2_white);
                    break;
                case 2:
                    viewHolder.icon.setImageResource(SiScript.isDarkTheme() ? R.mipmap.icon_consume_record : R.mipmap.icon_consume_record_white);
                    break;
            }
            viewHolder.root.setOnClickListener(new MineFunctionClickListener(this, mineEnum));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // cloneInContext makes the cell inflate with the theme from SiScript.applyMainTheme
        // instead of the adapter context's own theme.
        return new MineFunctionViewHolder(this.layoutInflater.cloneInContext(SiScript.applyMainTheme(this.context)).inflate(R.layout.item_mine_normal_function, parent, false));
    }

    /**
     * root is the inflated cell itself, so visibility and clicks apply to the whole cell.
     */
    public static class MineFunctionViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView icon;
        public TextView label;

        public MineFunctionViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.icon = itemView.findViewById(R.id.img_icon);
            this.label = itemView.findViewById(R.id.tv_content);
        }
    }
}
