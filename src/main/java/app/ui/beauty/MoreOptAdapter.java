/*
 * Lists option strings from items and gives each row a text color and lines based on its place in
 * the list. Taps go through MoreOptClickListener and report the option string with the extras.
 * Rows are inflated with a theme from SiScript.applyMainTheme. Text equal to the tv_delete string
 * is red; any other text is black only for a MainActivity context in the light theme, and white
 * otherwise.
 */
package app.ui.beauty;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.setting.SettingThemeEnum;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MoreOptAdapter extends RecyclerView.Adapter {

    public final Context context;
    public MoreOptListener listener;
    /**
     * Filled directly by callers; the delete option is recognised by its text matching tv_delete.
     */
    public final List<String> items = new ArrayList<>();
    public final LayoutInflater inflater;
    public Object[] extras;

    @SuppressLint("SimpleDateFormat")
    public MoreOptAdapter(Context context, MoreOptListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MoreOptViewHolder itemHolder = (MoreOptViewHolder) holder;
        String data = items.get(position);
        itemHolder.textView.setText(data);
        // An entry whose text matches tv_delete gets color_ff3c3c whatever the theme or context.
        itemHolder.textView.setTextColor(ContextCompat.getColor(context, context.getString(R.string.tv_delete).equals(data) ?
                R.color.color_ff3c3c : context instanceof MainActivity && SettingThemeEnum.LIGHT.getType() == SiScript.themeType ?
                R.color.black : R.color.white));
        // The last two rows hide the divider and only the last row shows the top line. With 4
        // items, positions 2 and 3 have no divider and position 3 has the top line; with one item,
        // position 0 gets both.
        itemHolder.divider.setVisibility(position == items.size() - 1 || position == items.size() - 2 ? View.GONE : View.VISIBLE);
        itemHolder.topLine.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        // The listener stores the position, not the text, and looks the text up again when
        // clicked.
        itemHolder.textView.setOnClickListener(new MoreOptClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating through a clone applies the themed context to this row without changing the
        // shared inflater.
        LayoutInflater clone = inflater.cloneInContext(SiScript.applyMainTheme(context));
        View view = clone.inflate(R.layout.item_general_more_opt, parent, false);
        return new MoreOptViewHolder(view);
    }

    public interface MoreOptListener {

        void onOptionSelected(String data, Object[] extras);

    }

    public static class MoreOptViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public View divider;
        public View topLine;

        public MoreOptViewHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.tv_content);
            this.divider = view.findViewById(R.id.view_line);
            this.topLine = view.findViewById(R.id.view_top_line);
        }
    }
}
