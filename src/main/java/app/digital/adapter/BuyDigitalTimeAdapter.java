/*
 * Shows purchasable digital-time options in a RecyclerView and highlights the one whose id equals
 * selectedId. Each bound row gets a BuyTimeClickListener, which writes the tapped item's id into
 * selectedId and reports the item together with payload to the OnItemSelectedListener. The caller
 * fills the public items list and sets listener and payload directly.
 */
package app.digital.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.BuyDigitalTimeItemBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BuyDigitalTimeAdapter extends RecyclerView.Adapter<BuyDigitalTimeAdapter.ViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    public OnItemSelectedListener listener;
    /**
     * Id of the highlighted option. It starts at 0, so before any tap an item whose id is 0 is
     * drawn as selected.
     */
    public int selectedId;

    public final List<BuyDigitalTimeItemBean> items = new ArrayList<>();
    /**
     * Opaque values handed back unchanged with each selection.
     */
    public Object[] payload;

    @SuppressLint("SimpleDateFormat")
    public BuyDigitalTimeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions outside the list and null entries are skipped, leaving the recycled row
        // showing what it was last bound to.
        if (items.size() > position && items.get(position) != null) {
            BuyDigitalTimeItemBean item = items.get(position);

            // Selection drives the row's selected state and the colours of the texts and divider,
            // each choosing one of two resources.
            holder.itemView.setSelected(selectedId == item.id);
            holder.timeText.setTextColor(
                    context.getResources().getColor(selectedId == item.id ? R.color.color_4a4fae : R.color.color_ccffffff));
            holder.priceText.setTextColor(
                    context.getResources().getColor(selectedId == item.id ? R.color.main_txt : R.color.white));
            holder.originPriceText.setTextColor(
                    context.getResources().getColor(selectedId == item.id ? R.color.main_txt : R.color.color_99ffffff));
            holder.discountPriceText.setTextColor(
                    context.getResources().getColor(selectedId == item.id ? R.color.main_txt : R.color.color_99ffffff));
            holder.divider.setBackgroundColor(
                    context.getResources().getColor(selectedId == item.id ? R.color.main_txt : R.color.color_000));

            // The discount badge needs discount to be true and saleOff to be non-null; a null
            // discount counts as false.
            holder.discountText.setVisibility(item.discount != null && item.discount && item.saleOff != null ? View.VISIBLE : View.GONE);
            // The badge text is set even when the badge is hidden, with saleOff formatted into the
            // string.
            holder.discountText.setText(context.getString(R.string.tv_digital_time_discount, item.saleOff));
            holder.timeText.setText(item.name);
            holder.priceText.setText(item.payCount);

            // The original and discounted price block depends only on discount, not on saleOff.
            holder.discountLayout.setVisibility(item.discount != null && item.discount ? View.VISIBLE : View.GONE);
            holder.originPriceText.setText(context.getResources().getString(R.string.tv_buy_digital_origin_price, item.originalDiamCount));
            // Setting the flags replaces any other paint flags with strike-through and
            // anti-aliasing only.
            holder.originPriceText.getPaint().setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG);
            holder.discountPriceText.setText(context.getResources().getString(R.string.tv_buy_digital_discount_price, item.discountDiamCount));

            // A new listener on every bind captures this row's item, so a recycled row reports the
            // item it now shows.
            holder.itemView.setOnClickListener(new BuyTimeClickListener(this, item));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                inflater.inflate(R.layout.item_buy_digital_time, parent, false)
        );
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView discountText;
        public TextView timeText;
        public TextView priceText;

        public View discountLayout;
        public TextView originPriceText;
        public TextView discountPriceText;
        public View divider;

        public ViewHolder(@NonNull View view) {
            super(view);
            itemView = view;
            discountText = view.findViewById(R.id.tv_discount);
            timeText = view.findViewById(R.id.tv_time);
            priceText = view.findViewById(R.id.tv_price);

            discountLayout = view.findViewById(R.id.layout_discount);
            originPriceText = view.findViewById(R.id.tv_origin_price);
            discountPriceText = view.findViewById(R.id.tv_discount_price);
            divider = view.findViewById(R.id.line);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BuyDigitalTimeItemBean bean, Object[] payload);
    }

}
