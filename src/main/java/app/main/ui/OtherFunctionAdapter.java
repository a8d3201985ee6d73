/*
 * Lists MineEnum entries as rows with an icon, a label and a trailing arrow; MineEnum.EMPTY stays
 * invisible but keeps its space. Each bind tints the arrow for the current theme and attaches an
 * OtherFunctionClickListener. That listener sends the tap to the fragment behind the listener
 * field as a permission request.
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

public class OtherFunctionAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<MineEnum> items = new ArrayList<>();
    public final LayoutInflater layoutInflater;
    public OtherFunctionAdapterListener listener;
    public Object[] tags;

    public interface OtherFunctionAdapterListener {
    }

    @SuppressLint({"SimpleDateFormat"})
    public OtherFunctionAdapter(Context context) {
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
        OtherFunctionViewHolder viewHolder = (OtherFunctionViewHolder) holder;
        // Positions past the end and null entries are skipped, leaving a recycled row as it was.
        if (this.items.size() > position && this.items.get(position) != null) {
            MineEnum mineEnum = this.items.get(position);
            viewHolder.icon.setImageResource(mineEnum.getIcon());
            viewHolder.label.setText(mineEnum.getDetail());
            // INVISIBLE keeps the row's height.
            viewHolder.root.setVisibility(MineEnum.EMPTY == mineEnum ? View.INVISIBLE : View.VISIBLE);
            // The arrow's drawable is tinted on every bind: dark theme uses color_4dffffff and
            // other themes color_4d000000.
            viewHolder.arrow.getDrawable().setTint(this.context.getResources().getColor(SiScript.isDarkTheme() ? R.color.color_4dffffff : R.color.color_4d000000));
            // The listener is recreated on each bind so it refers to this row's current entry.
            // EMPTY also gets one, though its row is invisible.
            viewHolder.root.setOnClickListener(new OtherFunctionClickListener(this, mineEnum));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through a cloned inflater with the main theme applied, so the row's styled
        // attributes follow that theme.
        return new OtherFunctionViewHolder(this.layoutInflater.cloneInContext(SiScript.applyMainTheme(this.context)).inflate(R.layout.item_mine_other_function, parent, false));
    }

    public static class OtherFunctionViewHolder extends RecyclerView.ViewHolder {
        public ImageView arrow;
        public ImageView icon;
        public TextView label;
        public View root;

        public OtherFunctionViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.icon = itemView.findViewById(R.id.img_icon);
            this.label = itemView.findViewById(R.id.tv_content);
            this.arrow = itemView.findViewById(R.id.img_arrow);
        }
    }
}
