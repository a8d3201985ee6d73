/*
 * Shows MoreCreateLabelEnum entries as text tabs with an unread badge, marking the entry whose
 * type equals selectedType in bold and a stronger color. Tapping a tab goes to
 * MoreCreateLabelClickListener, which updates selectedType and switches the fragment's pager. Text
 * colors depend on whether the context is a MainActivity and, in that case, on the current theme
 * type.
 */
package app.main.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum;
import ai.cyvato.si_script.bean.setting.SettingThemeEnum;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MoreCreateLabelAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<MoreCreateLabelEnum> items = new ArrayList<>();
    public final LayoutInflater layoutInflater;
    public MoreCreateLabelAdapterListener listener;
    /**
     * Holds an item type, not a position. The bind step compares each entry's getType() with this
     * value to decide the selected look.
     */
    public int selectedType;
    public Object[] tags;

    public interface MoreCreateLabelAdapterListener {
    }

    @SuppressLint({"SimpleDateFormat"})
    public MoreCreateLabelAdapter(Context context) {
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
        MoreCreateLabelViewHolder viewHolder = (MoreCreateLabelViewHolder) holder;
        if (this.items.size() > position && this.items.get(position) != null) {
            MoreCreateLabelEnum item = this.items.get(position);
            viewHolder.label.setText(item.getDetail());
            // Style 1 is Typeface.BOLD and 0 is NORMAL. A null typeface keeps the default family
            // with that style.
            viewHolder.label.setTypeface((Typeface) null, item.getType() == this.selectedType ? 1 : 0);
            // Only a MainActivity context follows the light theme setting; any other context
            // always gets the white and color_99ffffff pair.
            if (this.context instanceof MainActivity) {
                // themeType is compared with the LIGHT type value. Any other theme uses the same
                // colors as the non-MainActivity branch.
                if (SettingThemeEnum.LIGHT.getType() == SiScript.themeType) {
                    viewHolder.label.setTextColor(this.context.getResources().getColor(item.getType() == this.selectedType ? R.color.color_333333 : R.color.color_999));
                } else {
                    viewHolder.label.setTextColor(this.context.getResources().getColor(item.getType() == this.selectedType ? R.color.white : R.color.color_99ffffff));
                }
            } else {
                viewHolder.label.setTextColor(this.context.getResources().getColor(item.getType() == this.selectedType ? R.color.white : R.color.color_99ffffff));
            }
            // Counts above 999 are capped: 1500 shows "999+" and 42 shows "42". Zero or a negative
            // count falls to the else branch.
            if (item.getUnReadCount() > 0) {
                viewHolder.unreadBadge.setText(item.getUnReadCount() > 999 ? "999+" : Integer.toString(item.getUnReadCount()));
            } else {
                // Cleared explicitly because a recycled holder could still show an earlier count.
                viewHolder.unreadBadge.setText("");
            }
            viewHolder.root.setOnClickListener(new MoreCreateLabelClickListener(this, item));
            // The selected state compares selectedType with the row position, not the item's type.
            // It therefore agrees with the bold style only where an item's type equals its
            // position.
            viewHolder.root.setSelected(this.selectedType == position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreCreateLabelViewHolder(this.layoutInflater.cloneInContext(SiScript.applyMainTheme(this.context)).inflate(R.layout.item_more_create_label, parent, false));
    }

    public static class MoreCreateLabelViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public View root;
        public TextView unreadBadge;

        public MoreCreateLabelViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.label = itemView.findViewById(R.id.tv_content);
            this.unreadBadge = itemView.findViewById(R.id.tv_unread);
        }
    }
}
