/*
 * Lists the user's orders page by page, with pull-to-refresh. On the first onResume after
 * onCreateView it binds the views, builds the RechargeAdapter with OrderSelectListener, shows the
 * spinner and requests the first page. OrderResponseCallback receives the reply, fills the shared
 * orders list and hasMore, and posts tasks that redraw the list and stop the spinner.
 */
package app.exchange;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.order.OrderBean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ApiClient;
import app.carousel.BaseFragment;
import app.media.MediaUtil;
import app.order.list.RechargeAdapter;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment {

    public RechargeAdapter adapter;

    /**
     * Set to true before the first request; the callback then sets it from whether a full page of
     * 10 came back.
     */
    public boolean hasMore;
    public static final int initialPage = 0;
    /**
     * Sent 1-based as page + 1, so initialPage 0 asks for page 1.
     */
    public int page = 0; // start at initialPage
    public List<OrderBean> orders = new ArrayList<>();
    public View rootView;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;

    /**
     * Reset by onCreateView so that a recreated view is bound again.
     */
    public boolean needsInit = true;


    /**
     * Posts the list update on the UI thread; recyclerView must already be bound by onResume.
     */
    public static void refreshList(OrderListFragment fragment) {
        fragment.recyclerView.post(new ConsumeListUpdateTask(fragment));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 填充布局文件
        rootView = inflater.inflate(R.layout.fragment_order_bug_and_recharge, container, false);

        needsInit = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needsInit) {// 只加载一次
            refreshLayout = rootView.findViewById(R.id.srl_order);
            recyclerView = rootView.findViewById(R.id.rv_order);
            emptyView = rootView.findViewById(R.id.layout_empty);

            // Pull-to-refresh is delegated to ConsumeRefreshListener.
            refreshLayout.setOnRefreshListener(new ConsumeRefreshListener(this));

            adapter = new RechargeAdapter(activity);
            adapter.listener = new OrderSelectListener(this);
            recyclerView.setAdapter(adapter);

            // The spinner is shown before the request; the callback's finally task turns it off.
            refreshLayout.setRefreshing(true);
            page = initialPage;
            hasMore = true;
            requestOrders();
            needsInit = false;
        }
    }

    public final void requestOrders() {
        JSONObject jsonParam = new JSONObject();
        // The size of 10 must match the 10 that OrderResponseCallback uses for its full-page check
        // and for hasMore.
        jsonParam.put("pageSize", 10);
        jsonParam.put("pageNumber", page + 1);
        jsonParam.put("corpId", MediaUtil.getUserInfo().corpId);
        jsonParam.put("opusSource", "APP");
        jsonParam.put("commodityType", "8");
        // Orders are sorted by creation time.
        jsonParam.put("orderParam", "create_time");
        ApiClient.getInstance().postJson("https://api.example/biz-api/client/listOrder", jsonParam.toJSONString(), new OrderResponseCallback(this), -1);
    }


}
