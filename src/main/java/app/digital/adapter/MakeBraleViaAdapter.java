/*
 * Binds audio package rows from MakeBraleViaBean items, showing each one's price, name and remark.
 * The row at position 1 gets the advanced background and logo, and every other row the normal
 * ones. Each row receives a BraleViaClickListener holding its item, which at tap time reads this
 * adapter's listener field to reach the dialog controller.
 */
package app.digital.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists audio packages. A tap opens the record confirmation through BraleViaClickListener.
 */
public class MakeBraleViaAdapter extends RecyclerView.Adapter<MakeBraleViaAdapter.ViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Read by BraleViaClickListener when a row is tapped; while it is null, taps do nothing.
     */
    public ItemClickListener listener;

    public final List<MakeBraleViaBean> items = new ArrayList<>();
    public Object[] payload;

    @SuppressLint("SimpleDateFormat")
    public MakeBraleViaAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Out-of-range positions and null entries leave the recycled row as it was.
        if (items.size() > position && items.get(position) != null) {
            MakeBraleViaBean item = items.get(position);

            // the second package is the advanced one
            boolean advance = 1 == position;
            holder.background.setBackground(context.getResources().getDrawable(
                    advance ? R.mipmap.shape_make_audio_pkg_time_advance_bg : R.mipmap.shape_make_audio_pkg_time_normal_bg, null
            ));
            holder.logoImage.setImageResource(advance ? R.mipmap.icon_advance_audio_pkg : R.mipmap.icon_normal_audio_pkg);
            holder.priceText.setText(item.price);
            holder.nameText.setText(item.name);
            holder.detailText.setText(item.remark);
            // Each bind creates a listener bound to this row's item, so a recycled row reports the
            // package it now shows.
            holder.itemView.setOnClickListener(new BraleViaClickListener(this, item));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                inflater.inflate(R.layout.item_buy_make_audio_pkg_time, parent, false)
        );
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public View background;
        public ImageView logoImage;
        public TextView priceText;
        public TextView nameText;
        public TextView detailText;

        public ViewHolder(@NonNull View view) {
            super(view);
            itemView = view;
            background = view.findViewById(R.id.layout_bg);
            logoImage = view.findViewById(R.id.img_logo);
            priceText = view.findViewById(R.id.tv_price);
            nameText = view.findViewById(R.id.tv_name);
            detailText = view.findViewById(R.id.tv_detail);
        }
    }

    /**
     * Declares no methods, but BraleViaClickListener casts an implementation to
     * BraleViaCallbackHolder, so only that type works here.
     */
    public interface ItemClickListener {
    }

}
