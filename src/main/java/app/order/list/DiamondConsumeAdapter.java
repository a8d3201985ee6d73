/*
 * Shows a paged list of diamond-spending orders in a RecyclerView and asks for more pages as the
 * user scrolls. The owner fills the public orders list and sets listener. onCreateViewHolder
 * inflates one row layout, and onBindViewHolder fills it with the title, a description chosen from
 * the order's name and commodityType, the time and the deducted amount. Each bound row gets a
 * DiamondConsumeClickListener that holds its OrderBean. When the last row is bound, the adapter
 * casts listener to DiamondAdapterListener, sets the page index on its DiamondConsumeFragment and
 * calls loadOrders.
 */
package app.order.list;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.order.OrderBean;
import ai.cyvato.si_script.bean.order.OrderTypeEnum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.exchange.DiamondAdapterListener;
import app.exchange.DiamondConsumeFragment;

import java.util.ArrayList;
import java.util.List;

public class DiamondConsumeAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until the owner sets it; while it is null, rows never trigger paging and clicks
     * do nothing, since DiamondConsumeClickListener reads this same field.
     */
    public DiamondConsumeLoadMoreListener listener;
    /**
     * The owner fills this list directly, and its size is both the item count and the base for the
     * next page number.
     */
    public final List<OrderBean> orders = new ArrayList<>();
    public final Context context;
    public final LayoutInflater inflater;

    /**
     * Looks up the four row TextViews once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class DiamondConsumeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView title;
        public TextView content;
        public TextView time;
        public TextView price;

        public DiamondConsumeViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.title = view.findViewById(R.id.tv_title);
            this.content = view.findViewById(R.id.tv_content);
            this.time = view.findViewById(R.id.tv_time);
            this.price = view.findViewById(R.id.tv_price);
        }
    }

    /**
     * Declares no methods; the adapter and the click listener cast the object to
     * DiamondAdapterListener to reach its fragment, so any other implementation throws
     * ClassCastException.
     */
    public interface DiamondConsumeLoadMoreListener {
    }

    /**
     * Builds the inflater from the given context, which is also used for string resources during
     * binding.
     */
    @SuppressLint({"SimpleDateFormat"})
    public DiamondConsumeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.orders.size();
    }

    /**
     * Fills one row from orders.get(position); when the position is out of range or the element is
     * null, the views keep what an earlier bind left in them.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int position) {
        DiamondConsumeViewHolder diamondConsumeViewHolder = (DiamondConsumeViewHolder) viewHolder;
        String name;
        if (this.orders.size() > position && this.orders.get(position) != null) {
            OrderBean orderBean2 = this.orders.get(position);
            diamondConsumeViewHolder.title.setText(OrderTypeEnum.getCommodityName(this.context, orderBean2.commodityType));
            // An orderName containing 新人福利 is shown as it is; otherwise the description depends on
            // commodityType.
            if (orderBean2.orderName == null || !orderBean2.orderName.contains("新人福利")) {
                int commodityType = orderBean2.commodityType;
                // For type 9, commodityName "A" and orderName "B" give "A-B".
                if (commodityType == 9) {
                    diamondConsumeViewHolder.content.setText(orderBean2.commodityName + "-" + orderBean2.orderName);
                } else if (commodityType == 10) {
                    String prop = orderBean2.commodityProp;
                    // For type 10, an empty or null commodityProp shows only the commodity name;
                    // otherwise name, prop and unit are formatted through a string resource.
                    if (prop == null || prop.length() <= 0) {
                        diamondConsumeViewHolder.content.setText(orderBean2.commodityName);
                    } else {
                        diamondConsumeViewHolder.content.setText(this.context.getString(R.string.tv_diamond_consume_commodity_name, new Object[]{orderBean2.commodityName, orderBean2.commodityProp, orderBean2.propUnit}));
                    }
                } else if (commodityType == 17) {
                    diamondConsumeViewHolder.content.setText(orderBean2.setMealName);
                } else {
                    TextView textView = diamondConsumeViewHolder.content;
                    // For any other type, setMealName is the fallback when commodityName is null
                    // or empty.
                    if (!TextUtils.isEmpty(orderBean2.commodityName)) {
                        name = orderBean2.commodityName;
                    } else {
                        name = orderBean2.setMealName;
                    }
                    textView.setText(name);
                }
            } else {
                diamondConsumeViewHolder.content.setText(orderBean2.orderName);
            }
            diamondConsumeViewHolder.time.setText(orderBean2.orderTime);
            // The (int) cast drops any fractional part of totalAmount before it is formatted into
            // the deduction text.
            diamondConsumeViewHolder.price.setText(this.context.getString(R.string.order_diamonds_deduction, new Object[]{Integer.valueOf((int) orderBean2.totalAmount)}));
            // A new listener is attached on every bind, so a recycled row always opens the order
            // it currently shows.
            diamondConsumeViewHolder.itemView.setOnClickListener(new DiamondConsumeClickListener(this, orderBean2));
            // Binding the last item requests the next page (10 items per page)
            if (position == this.orders.size() - 1) {
                DiamondConsumeLoadMoreListener diamondConsumeLoadMoreListener = this.listener;
                if (diamondConsumeLoadMoreListener != null) {
                    // The page index is items loaded / 10: with 20 items, the bind at position 19 asks
                    // for page 2. The listener must be a DiamondAdapterListener, and no request is
                    // made once hasMore is false.
                    int count = position + 1;
                    DiamondConsumeFragment fragment = ((DiamondAdapterListener) diamondConsumeLoadMoreListener).fragment;
                    // The request is sent only while fragment.loading is true.
                    if (fragment.loading) {
                        fragment.pageIndex = count / 10;
                        fragment.loadOrders();
                    }
                }
            }
        }
    }

    /**
     * viewType is ignored because every row uses the same layout; attachToRoot is false because
     * RecyclerView adds the view to the parent itself.
     */
    public @Override RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DiamondConsumeViewHolder(this.inflater.inflate(R.layout.item_order_diamonds, viewGroup, false));
    }
}
