/*
 * Lists recharge packages, showing price, amount and an optional gift line for each RechargeBean.
 * A package is highlighted by comparing its id with selectedId rather than by row position. Each
 * bind attaches a RechargeItemClickListener that updates selectedId and hands the bean, together
 * with extras, to the OnRechargeSelectedListener.
 */
package app.recharge.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.account.RechargeBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.login.util.TimeUtils;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final Context context;
    public final List<RechargeBean> items;

    /**
     * Holds a RechargeBean id, not a position, so the highlight follows the bean when items are
     * reordered; it starts at 0.
     */
    public int selectedId;
    public OnRechargeSelectedListener listener;
    /**
     * Opaque payload that is passed unchanged to every onRechargeSelected call.
     */
    public Object[] extras;

    @SuppressLint("SimpleDateFormat")
    public RechargeAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RechargeViewHolder rechargeViewHolder = (RechargeViewHolder) holder;
        // A position past the list end or a null entry leaves the recycled view showing its
        // previous contents.
        if (items.size() > position && items.get(position) != null) {
            RechargeBean bean = items.get(position);
            rechargeViewHolder.rootView.setSelected(selectedId == bean.id);
            // Selected and unselected rows use different price backgrounds, chosen by the same id
            // check as the root's selected state.
            rechargeViewHolder.priceView.setBackground(ContextCompat.getDrawable(context, selectedId == bean.id ? R.drawable.shape_recharge_item_price_bg : R.drawable.shape_recharge_item_price_unchecked_bg));
            // The currency string from resources is prefixed to the price after formatting by
            // TimeUtils.formatPrice.
            rechargeViewHolder.priceView.setText(context.getString(R.string.tv_money_unit) + TimeUtils.formatPrice(bean.price));
            rechargeViewHolder.amountView.setText(bean.amount);
            // The gift line is hidden when giftAmount is empty but still has its text set, so it
            // is correct if it becomes visible.
            rechargeViewHolder.giftView.setVisibility(TimeUtils.isEmpty(bean.giftAmount) ? View.GONE : View.VISIBLE);
            rechargeViewHolder.giftView.setText(context.getString(R.string.tv_recharge_gift, bean.giftAmount));
            rechargeViewHolder.rootView.setOnClickListener(new RechargeItemClickListener(this, bean));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View newView = inflater.inflate(R.layout.item_recharge, parent, false);
        return new RechargeViewHolder(newView);
    }

    public interface OnRechargeSelectedListener {
        void onRechargeSelected(RechargeBean bean, Object[] extras);
    }

    public static class RechargeViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView priceView;
        public TextView amountView;
        public TextView giftView;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            priceView = itemView.findViewById(R.id.tv_price);
            amountView = itemView.findViewById(R.id.tv_diamond_count);
            giftView = itemView.findViewById(R.id.tv_gift_diamond_count);
        }
    }
}
