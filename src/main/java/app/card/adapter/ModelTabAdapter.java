/*
 * Backs a horizontal tab strip for model categories with one row per ModelWithBuyTabEnum entry,
 * marking the row at selectedPosition as selected and bold. Each bind attaches a
 * ModelTabClickListener that captures the row's position. That listener writes the new
 * selectedPosition back into this adapter and drives the owning fragment's pager. The tabs list
 * starts empty, and callers fill it directly.
 */
package app.card.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.card.ModelWithBuyTabEnum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ModelTabAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final List<ModelWithBuyTabEnum> tabs;
    /**
     * Index into tabs of the highlighted tab; it is read only during binding, so a change shows
     * only after rows are rebound.
     */
    public int selectedPosition = 0;

    public Context context;

    /**
     * Has no methods, so ModelTabClickListener reaches the fragment by casting the listener to
     * FragmentHolder.
     */
    public interface OnModelTabSelectListener {

    }

    public OnModelTabSelectListener listener;

    public ModelTabAdapter(Context context, OnModelTabSelectListener listener) {
        this.tabs = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list is created in the constructor and is final, so the null branch only guards; an
        // empty list gives zero rows.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ModelTabViewHolder modelTabViewHolder = (ModelTabViewHolder) holder;
        ModelWithBuyTabEnum tab = tabs.get(position);
        modelTabViewHolder.nameView.setText(tab.getMName());
        // A new listener is made on every bind so the captured position matches the row's current
        // slot.
        modelTabViewHolder.itemView.setOnClickListener(new ModelTabClickListener(this, position, tab));
        // The same comparison drives both selector state and bold type, so the background, text
        // colour and weight change together.
        modelTabViewHolder.selectView.setSelected(selectedPosition == position);
        modelTabViewHolder.nameView.setSelected(selectedPosition == position);
        modelTabViewHolder.nameView.setTypeface(null, selectedPosition == position ? Typeface.BOLD : Typeface.NORMAL);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View newView = inflater.inflate(R.layout.item_model_with_buy_tab, parent, false);
        return new ModelTabViewHolder(newView);
    }

    public class ModelTabViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public View selectView;

        public ModelTabViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            selectView = itemView.findViewById(R.id.view_select);
            itemView.findViewById(R.id.ll_content);
        }
    }
}
