/*
 * Shows audio editing options, each with an icon and detail text taken from a
 * DigitalDetailEditAudioItemEnum, and marks the row at selectedPosition. Taps go through
 * AudioItemClickListener to the OnItemClickListener with the row position and item. Nothing in
 * this adapter or that listener changes selectedPosition, so the caller sets it and refreshes the
 * list.
 */
package app.digital.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.digital.DigitalDetailEditAudioItemEnum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DigitalDetailEditAudioAdapter extends RecyclerView.Adapter<DigitalDetailEditAudioAdapter.ViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public OnItemClickListener listener;

    /**
     * -1 matches no row, so nothing is highlighted until the caller sets a position.
     */
    public int selectedPosition = -1;
    public final List<DigitalDetailEditAudioItemEnum> items = new ArrayList<>();
    public Object[] payload;

    @SuppressLint("SimpleDateFormat")
    public DigitalDetailEditAudioAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including null ones, which binding then skips.
        return items.size();
    }

    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Out-of-range positions and null entries are skipped, leaving the recycled row unchanged.
        if (items.size() > position && items.get(position) != null) {
            DigitalDetailEditAudioItemEnum item = items.get(position);

            // Selection is tracked by position, not by item, so inserting or removing items
            // without updating it moves the highlight to another option.
            holder.background.setSelected(selectedPosition == position);
            Glide.with(SiScript.instance).load(item.getIcon()).into(holder.iconImage);
            holder.titleText.setText(item.getDetail());
            // Each bind creates a listener holding the current position and item, so a recycled
            // row reports what it now shows.
            holder.itemView.setOnClickListener(new AudioItemClickListener(this, position, item));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                inflater.inflate(R.layout.item_digital_detail_edit_audio_item, parent, false)
        );
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView iconImage;
        public TextView titleText;
        public LinearLayout background;

        public ViewHolder(@NonNull View view) {
            super(view);
            itemView = view;
            iconImage = view.findViewById(R.id.img_icon);
            titleText = view.findViewById(R.id.tv_title);
            background = view.findViewById(R.id.layout_bg);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DigitalDetailEditAudioItemEnum type);
    }

}
