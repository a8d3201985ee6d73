/*
 * Lists the user's charge orders page by page, 10 at a time. fetchOrderPage requests the page for
 * pageIndex, ChargeListCallback merges the reply into orders under orderLock, and refreshOrderList
 * copies orders into the adapter and posts the redraw. onCreate starts at page 0 with the spinner
 * showing.
 */
package ai.cyvato.si_script.ui.activity;

import app.callback.HttpClient;
import app.lib.client.ui.activity.OrderNotifyRunnable;
import app.lib.client.ui.activity.OrderRefreshListener;
import app.lib.client.ui.adapter.OrderAdapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.OrderBean;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so every OrderActivity instance and its callbacks lock on the same object.
     */
    public static final Object orderLock = new Object();
    public TextView titleView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public List<OrderBean> orders = new ArrayList<>();
    public OrderAdapter orderAdapter;
    /**
     * Zero-based; at page 0 the callback clears orders before adding the new ones.
     */
    public int pageIndex = 0;
    /**
     * Set from the size of each page the callback parses: a page of 10 or more leaves it true.
     */
    public boolean hasMore;
    public View emptyView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_back == id) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.tv_order_record));

        refreshLayout = findViewById(R.id.srl_order);
        refreshLayout.setOnRefreshListener(new OrderRefreshListener(this));

        recyclerView = findViewById(R.id.rv_order);
        emptyView = findViewById(R.id.layout_empty);
        orderAdapter = new OrderAdapter(context);
        orderAdapter.listener = new OrderAdapter.OrderItemListener() {
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(orderAdapter);

        // The callback's finally block stops this spinner whether the request succeeds or fails.
        refreshLayout.setRefreshing(true);
        pageIndex = 0;
        hasMore = true;
        fetchOrderPage();
    }

    /**
     * Replaces the adapter's items with the current orders, treating null as empty, and resets
     * extras; the redraw is posted to the RecyclerView rather than run directly.
     */
    public static void refreshOrderList(OrderActivity activity) {
        OrderAdapter adapter = activity.orderAdapter;
        List<OrderBean> orders = activity.orders;
        adapter.items.clear();
        if (orders != null) {
            adapter.items.addAll(orders);
        }
        adapter.extras = new Object[0];
        activity.recyclerView.post(new OrderNotifyRunnable(activity));
    }

    public final void fetchOrderPage() {
        JSONObject params = new JSONObject();
        params.put("pageSize", 10);
        // pageNum is one more than pageIndex: pageIndex 2 requests pageNum 3, which holds the 21st
        // to 30th orders at a page size of 10.
        params.put("pageNum", pageIndex + 1);
        HttpClient.getInstance().postJson("https://api.example/prompter-manager/purchase/chargeList", params.toJSONString(),
                new ChargeListCallback(this), -1);
    }
}
