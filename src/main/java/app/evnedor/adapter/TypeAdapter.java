/*
 * Shows category names as a row of tabs in a RecyclerView and marks the selected one. Selection is
 * decided when binding by comparing a key built from each type with selectedKey. Each row gets a
 * TypeClickListener that carries its position. The owner sets selectedKey and must rebind, for
 * example by notifying the adapter, for the highlight to move.
 */
package app.evnedor.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.evnedor.EvneDorType;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class TypeAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<EvneDorType> types = new ArrayList<>();
    public Object[] flags;
    public TypeListener listener;


    public TypeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Compared with catType + "_" + type of each row. For example, a type with catType 3 and type
     * 7 is highlighted only when this is "3_7"; when it is null, no row is selected.
     */
    public String selectedKey;

    @Override
    public int getItemCount() {
        List<EvneDorType> list = this.types;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        TypeViewHolder typeViewHolder = (TypeViewHolder) holder;
        if (this.types.size() > position && this.types.get(position) != null) {
            final EvneDorType type = this.types.get(position);
            typeViewHolder.nameText.setText(type.typeName);
            // String concatenation turns null fields into "null", so a type with no catType gives
            // a key that starts with "null_".
            typeViewHolder.nameText.setSelected((type.catType + "_" + type.type).equals(selectedKey));
            // The position is captured at bind time; if the list changes without a rebind, the
            // listener still holds the old index.
            typeViewHolder.itemView.setOnClickListener(new TypeClickListener(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeViewHolder(inflater.inflate(R.layout.item_script_store_type, parent, false));
    }

    // listener
    public interface TypeListener {

    }

    /**
     * 类型列表
     */
    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameText;

        public TypeViewHolder(View view) {
            super(view);
            itemView = view;
            this.nameText = view.findViewById(R.id.tv_name);
        }
    }
}
