/*
 * Draws page indicator dots for a list of scenes: at most pageSize dots, with the dot at
 * selectedPage modulo pageSize coloured as current and all others dimmed. A list with a single
 * scene hides its dot.
 */
package app.digital.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.DigitalDetailSceneBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DigitalDetailPointAdapter extends RecyclerView.Adapter<DigitalDetailPointAdapter.PointViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;

    public final List<DigitalDetailSceneBean> scenes = new ArrayList<>();
    /**
     * Index of the current page; it may exceed pageSize, because binding reduces it modulo
     * pageSize.
     */
    public int selectedPage = 0;
    public int pageSize = 5;
    public Object[] payload;

    @SuppressLint("SimpleDateFormat")
    public DigitalDetailPointAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Example: 12 scenes with pageSize 5 give five dots; 3 scenes give three.
        return Math.min(scenes.size(), pageSize);
    }

    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull PointViewHolder holder, int position) {
        if (scenes.size() > position && scenes.get(position) != null) {
            // Example: selectedPage 7 with pageSize 5 gives 7 % 5 = 2, so the third dot is lit.
            holder.pointView.setBackgroundColor(ContextCompat.getColor(context, selectedPage % pageSize == position ? R.color.color_ff7a7b8b : R.color.color_ff40404d));
            // With one scene the lone dot is hidden, as there is nothing to page between.
            holder.pointView.setVisibility(scenes.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    public PointViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PointViewHolder(
                inflater.inflate(R.layout.item_digital_detail_point, parent, false)
        );
    }

    public static class PointViewHolder extends RecyclerView.ViewHolder {
        public View pointView;

        public PointViewHolder(@NonNull View view) {
            super(view);
            pointView = view.findViewById(R.id.point);
        }
    }

}
