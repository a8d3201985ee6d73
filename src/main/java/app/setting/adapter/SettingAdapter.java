/*
 * Shows a RecyclerView of SettingEnum rows taken from the public items list and passes row taps to
 * an outside listener. onCreateViewHolder inflates item_setting into a SettingViewHolder, and
 * onBindViewHolder styles each row by which enum constant it holds. Each bind creates a
 * SettingItemClickListener that reads listener and extras from this adapter when the row is
 * clicked, so both can be set or replaced after rows are bound.
 */
package app.setting.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.setting.SettingEnum;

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

public class SettingAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Callers fill this list directly. The adapter never notifies itself, so a change only shows
     * after a notify call.
     */
    public final List<SettingEnum> items = new ArrayList<>();

    /**
     * Passed unchanged as the args of OnItemClickListener.onItemClick and may stay null.
     */
    public  Object[] extras;

    @SuppressLint("SimpleDateFormat")
    public SettingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SettingViewHolder temp = (SettingViewHolder) holder;
        // Skips positions past the end of the list and null entries. A recycled holder skipped
        // this way keeps whatever it showed before.
        if(items.size() > position && null != items.get(position)) {
            SettingEnum setting = items.get(position);
            temp.title.setText(setting.getDetail());
            // LOGOUT rows hide the arrow and use color_ff3c3c text; every other row uses white.
            temp.arrow.setVisibility(SettingEnum.LOGOUT == setting ? View.GONE : View.VISIBLE);
            temp.title.setTextColor(context.getResources().getColor(SettingEnum.LOGOUT == setting ?
                    R.color.color_ff3c3c : R.color.white));
            // Only the last row hides its divider: with 3 items, position 2 hides it and positions
            // 0 and 1 show it.
            temp.divider.setVisibility(items.size() - 1 == position ? View.GONE : View.VISIBLE);

            temp.versionLayout.setVisibility(SettingEnum.VERSION != setting ? View.GONE : View.VISIBLE);
            temp.itemView.setOnClickListener(new SettingItemClickListener(this, setting));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        return new SettingViewHolder(inflater.inflate(R.layout.item_setting, parent, false));
    }

    public static class SettingViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView title;
        public ImageView arrow;

        public View divider;

        public View versionLayout;

        public SettingViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = itemView.findViewById(R.id.tv_content);
            arrow = itemView.findViewById(R.id.img_arrow);
            divider = itemView.findViewById(R.id.line);
            versionLayout = itemView.findViewById(R.id.layout_version);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SettingEnum t, Object[] args);
    }

    /**
     * Read by SettingItemClickListener on each click; while it is null, taps do nothing.
     */
    public OnItemClickListener listener;
}
