/*
 * Shows a paged list of recharge orders in a RecyclerView and asks for more pages as the user
 * scrolls. onBindViewHolder fills each row with a label, a name (either the order name or the
 * joined names of its child orders), the time, a payment-status text and icon, and the paid
 * amount. Each row gets a RechargeClickListener holding its OrderBean. When the last row is bound,
 * the adapter casts listener to OrderSelectListener and, if its owner fragment reports hasMore,
 * sets the page and calls requestOrders.
 */
package app.order.list;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.order.OrderBean;
import ai.cyvato.si_script.bean.order.OrderStatusEnum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.exchange.OrderListFragment;
import app.exchange.OrderSelectListener;
import app.login.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until the owner sets it; while it is null, paging and row clicks do nothing.
     */
    public RechargeLoadMoreListener listener;
    /**
     * The owner fills this list directly, and its size drives both the item count and the page
     * number.
     */
    public final List<OrderBean> orders = new ArrayList<>();
    public final Context context;
    public final LayoutInflater inflater;

    /**
     * Caches the row's views once per inflated layout.
     */
    public static class RechargeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView name;
        public TextView time;
        public TextView status;
        public ImageView hookImage;
        public TextView price;
        public TextView rechargeLabel;

        public RechargeViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.name = view.findViewById(R.id.tv_name);
            TextView secondName = view.findViewById(R.id.tv_second_name);
            this.time = view.findViewById(R.id.tv_time);
            this.status = view.findViewById(R.id.tv_status);
            this.hookImage = view.findViewById(R.id.img_hook);
            this.price = view.findViewById(R.id.tv_price);
            this.rechargeLabel = view.findViewById(R.id.tv_recharge);
        }
    }

    /**
     * Declares no methods; callers cast it to OrderSelectListener to reach its owner fragment.
     */
    public interface RechargeLoadMoreListener {
    }

    @SuppressLint({"SimpleDateFormat"})
    public RechargeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.orders.size();
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int position) {
        RechargeViewHolder rechargeViewHolder = (RechargeViewHolder) viewHolder;
        if (this.orders.size() > position && this.orders.get(position) != null) {
            OrderBean orderBean2 = this.orders.get(position);
            // Orders whose name contains 新人福利 get the buy label instead of the recharge label.
            if (orderBean2.orderName == null || !orderBean2.orderName.contains("新人福利")) {
                rechargeViewHolder.rechargeLabel.setText(this.context.getString(R.string.tv_recharge));
            } else {
                // Strips the prefix from the bean itself, so the change stays in the list and
                // reaches the same bean that the click listener later sends; repeating the replace
                // on a rebind changes nothing further.
                orderBean2.orderName = orderBean2.orderName.replace("充值订单-", "");
                rechargeViewHolder.rechargeLabel.setText(this.context.getString(R.string.tv_buy));
            }
            List<OrderBean> list = orderBean2.childs;
            // Without child orders the row shows orderName; otherwise it shows the children joined
            // together.
            if (list == null || list.size() <= 0) {
                rechargeViewHolder.name.setText(orderBean2.orderName);
            } else {
                TextView textView = rechargeViewHolder.name;
                List<OrderBean> children = orderBean2.childs;
                StringBuilder sb = new StringBuilder();
                for (int i2 = 0; i2 < children.size(); i2++) {
                    OrderBean child = children.get(i2);
                    // Each child gives name, "-", the formatted prop, then the unit; with children
                    // A and B, the tv_and text goes only between them, never after the last one.
                    sb.append(child.commodityName + "-" + TimeUtils.formatProp(child.commodityProp) + child.propUnit);
                    if (i2 < children.size() - 1) {
                        sb.append(this.context.getString(R.string.tv_and));
                    }
                }
                textView.setText(sb.toString());
            }
            rechargeViewHolder.time.setText(orderBean2.orderTime);
            // Both the status text and the icon come from payStatus, so they always agree.
            rechargeViewHolder.status.setText(OrderStatusEnum.getDetail(orderBean2.payStatus));
            rechargeViewHolder.hookImage.setImageResource(OrderStatusEnum.getImg(orderBean2.payStatus));
            // payAmount is turned into a String first, because formatAmount takes text.
            rechargeViewHolder.price.setText(TimeUtils.formatAmount("" + orderBean2.payAmount));
            rechargeViewHolder.itemView.setOnClickListener(new RechargeClickListener(this, orderBean2));
            // Binding the last item requests the next page (10 items per page)
            if (position == this.orders.size() - 1) {
                RechargeLoadMoreListener orderRechargeLoadMoreListener = this.listener;
                if (orderRechargeLoadMoreListener != null) {
                    int count = position + 1;
                    OrderListFragment fragment = ((OrderSelectListener) orderRechargeLoadMoreListener).owner;
                    if (fragment.hasMore) {
                        // Integer division: with 25 rows, the bind at position 24 sets page 2.
                        fragment.page = count / 10;
                        fragment.requestOrders();
                    }
                }
            }
        }
    }

    /**
     * Uses a single layout for every row; attachToRoot is false because RecyclerView attaches the
     * view itself.
     */
    public @Override RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RechargeViewHolder(this.inflater.inflate(R.layout.item_order_recharge, viewGroup, false));
    }
}
