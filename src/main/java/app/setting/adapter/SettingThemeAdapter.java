/*
 * Lists SettingThemeEnum entries, each with an icon, a title and a selected marker, and hands taps
 * to SettingThemeClickListener. The row whose position equals selectedIndex has its checkBox view
 * selected. The click listener changes selectedIndex and calls notifyDataSetChanged to redraw
 * every row. Icons load through Glide using SiScript.application rather than this adapter's
 * context.
 */
package app.setting.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.setting.SettingThemeEnum;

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
import com.bumptech.glide.Glide;

public class SettingThemeAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final Context context;

    public final List<SettingThemeEnum> themes = new ArrayList<>();

    /**
     * -1 matches no position, so no row shows as selected until a value is stored here.
     */
    public int selectedIndex = -1;

    public  Object[] extras;

    @SuppressLint("SimpleDateFormat")
    public SettingThemeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ThemeViewHolder temp = (ThemeViewHolder) holder;
        if(themes.size() > position && null != themes.get(position)) {
            SettingThemeEnum theme = themes.get(position);

            // Glide.with on the application context ties the load to the app's lifecycle rather
            // than to an activity.
            Glide.with(SiScript.application).load(theme.getIcon()).into(temp.icon);
            temp.title.setText(theme.getDetail());
            // Set on every bind, so a recycled row loses an old mark unless its position equals
            // selectedIndex.
            temp.checkBox.setSelected(selectedIndex == position);

            temp.itemView.setOnClickListener(new SettingThemeClickListener(this, theme));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        return new ThemeViewHolder(inflater.inflate(R.layout.item_setting_theme, parent, false));
    }

    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView icon;

        public View checkBox;

        public TextView title;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.img);
            checkBox = itemView.findViewById(R.id.cb);
            title = itemView.findViewById(R.id.txt);
        }
    }

    public interface ThemeChangeListener {
    }

    /**
     * Empty marker type. SettingThemeClickListener casts this value to ThemeSelectListener to
     * reach its activity, and does nothing while it is null.
     */
    public ThemeChangeListener listener;
}
