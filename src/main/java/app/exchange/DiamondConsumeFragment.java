/*
 * Fragment that lists diamond consumption orders in pages of ten, with swipe-to-refresh and a
 * commodity-type filter dialog. onResume binds the views, attaches the adapter and listeners,
 * starts the first order request and fetches the filter options, once per created view. Each order
 * request is built from pageIndex and selectedFilterId and handed to a DiamondOrderCallback, which
 * fills orders. refreshOrderList then copies orders into the adapter on the UI thread. The filter
 * and refresh listeners change selectedFilterId or reset paging, then call resetAndLoadOrders.
 */
package app.exchange;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.DialogItemBean;
import ai.cyvato.si_script.bean.order.DiamondsConsumeFilterBean;
import ai.cyvato.si_script.bean.order.OrderBean;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ApiClient;
import app.order.list.DiamondConsumeAdapter;
import app.carousel.BaseFragment;
import app.ui.dialog.CategoryDialog;
import app.login.util.TouchUtil;

import com.alibaba.fastjson.JSONObject;

import app.media.MediaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiamondConsumeFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public TextView filterNameView;

    public DiamondConsumeAdapter adapter;
    /**
     * Fragment-side copy of the loaded orders; callbacks fill it and DiamondListUpdateTask copies
     * it into the adapter.
     */
    public List<OrderBean> orders = new ArrayList<>();
    /**
     * Zero-based page index; requests send pageIndex + 1, so 0 asks for page 1.
     */
    public int pageIndex = 0;
    /**
     * Set true when a load starts; the order callback then leaves it true only when a full page of
     * ten came back.
     */
    public boolean loading;
    /**
     * Set in onCreateView, so onResume binds the views only once per created view.
     */
    public boolean needReload = true;

    /**
     * Filter options filled by DiamondFilterCallback; the filter dialog opens only when this list
     * is non-empty.
     */
    public List<DiamondsConsumeFilterBean> filterItems = new ArrayList<>();
    /**
     * -1 matches the All entry that the dialog puts first.
     */
    public int selectedFilterId = -1;
    public static final int DEFAULT_FILTER_ID = 0;
    public CategoryDialog filterDialog;


    @Override
    public void onClick(View v) {
        // Clicks proceed only when TouchUtil.isFastClick() returns true.
        if (!TouchUtil.isFastClick()) return;
        if (v.getId() == R.id.layout_filter) {
            if (filterItems.size() > 0) {
                // An open dialog is dismissed before a new one replaces the reference.
                if (filterDialog != null && filterDialog.isShowing()) {
                    filterDialog.dismiss();
                }
                ArrayList<DialogItemBean> dialogItems = new ArrayList<>();
                // The All entry with id -1 comes first, so picking it sets selectedFilterId back
                // to -1.
                dialogItems.add(new DialogItemBean(-1, activity.getString(R.string.tv_all), activity.getString(R.string.tv_all)));
                for (DiamondsConsumeFilterBean filterItem : filterItems) {
                    DialogItemBean dialogItem = new DialogItemBean(filterItem.id, filterItem.name, filterItem.alias);
                    dialogItems.add(dialogItem);
                }
                // The current selectedFilterId is passed to the dialog; a pick goes to
                // FilterSelectListener and a cancel goes to FilterCancelListener.
                filterDialog = new CategoryDialog(activity, dialogItems, selectedFilterId, new FilterSelectListener(this), new FilterCancelListener(this));
                filterDialog.show();
            } else {
                Log.e(tag, "diamonds consume list filter is empty!");
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_diamond_consume, container, false);
        needReload = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // needReload is true only after onCreateView, so listeners and the adapter are set up once
        // per view, and resuming again does not restart loading.
        if (needReload) {
            rootView.findViewById(R.id.layout_filter).setOnClickListener(this);
            filterNameView = rootView.findViewById(R.id.tv_filter_name);
            refreshLayout = rootView.findViewById(R.id.srl_order);
            recyclerView = rootView.findViewById(R.id.rv_order);
            emptyView = rootView.findViewById(R.id.layout_empty);

            refreshLayout.setOnRefreshListener(new DiamondRefreshListener(this));

            adapter = new DiamondConsumeAdapter(activity);
            adapter.listener = new DiamondAdapterListener(this);
            recyclerView.setAdapter(adapter);

            // This must come after the views are bound, because resetAndLoadOrders uses
            // refreshLayout.
            resetAndLoadOrders();

            // Load the commodity types offered in the filter dialog
            String url = "https://api.example/biz-api/client/query";
            HashMap<String, String> param = new HashMap<>();
            param.put("client", "PC");
            // The response arrives in DiamondFilterCallback, which replaces filterItems.
            ApiClient.getInstance().request(url, param, new DiamondFilterCallback(this), 0);
            needReload = false;
        }
    }


    /**
     * Shows the spinner, rewinds to the first page and requests it; the refresh, filter-pick and
     * filter-cancel handlers all reload through here.
     */
    public final void resetAndLoadOrders() {
        refreshLayout.setRefreshing(true);
        pageIndex = 0;
        loading = true;
        loadOrders();
    }

    public final void loadOrders() {
        String url = "https://api.example/biz-api/client/listOrder";
        JSONObject param = new JSONObject();
        param.put("pageSize", 10);
        // pageNumber is one-based: pageIndex 0 becomes 1.
        param.put("pageNumber", pageIndex + 1);
        param.put("corpId", MediaUtil.getUserInfo().corpId);
        param.put("opusSource", "APP");
        param.put("payStatus", "2");
        // The filter id is sent as a string, so the All entry sends "-1".
        param.put("commodityType", selectedFilterId + "");
        param.put("orderParam", "create_time");
        param.put("payTypeList", new int[]{100});
        // Each request gets its own DiamondOrderCallback to handle the result.
        ApiClient.getInstance().postJson(url, param.toJSONString(), new DiamondOrderCallback(this), -1);
    }


    /**
     * View.post queues the list update on the UI thread, so callbacks can call this off the main
     * thread.
     */
    public static void refreshOrderList(DiamondConsumeFragment context) {
        context.recyclerView.post(new DiamondListUpdateTask(context));
    }
}
