/*
 * Fragment that lists time consumption records in pages of ten, filtered either by a model picked
 * from a dialog or by a name typed in the search box. onResume binds the views and listeners once
 * per created view, starts the first request and fills the model list from a cached response. The
 * search and filter handlers change searchByName, selectedModel, selectedModelId and
 * searchKeyword, then call resetAndLoadRecords. loadRecords reads that state to build the request,
 * and TimeConsumeCallback fills records, which refreshRecordList copies into the adapter on the UI
 * thread.
 */
package app.exchange;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.DialogItemBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.bean.order.TimeConsumeBean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ApiClient;
import app.order.list.TimeConsumeAdapter;
import app.carousel.BaseFragment;
import app.ui.dialog.CategoryDialog;
import app.login.util.ACache;
import app.login.util.TouchUtil;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;
import app.json.util.JsonUtil;

import app.media.MediaUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeConsumeFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;

    public TimeConsumeAdapter adapter;
    /**
     * Fragment-side list that TimeConsumeCallback fills and ListRefreshTask copies into the
     * adapter.
     */
    public List<TimeConsumeBean> records = new ArrayList<>();
    /**
     * Zero-based page index; the request sends pageIndex + 1.
     */
    public int pageIndex = 0;
    /**
     * Set true when a load starts; after a response it stays true only when a full page of ten
     * came back.
     */
    public boolean loading;
    /**
     * Set by onCreateView, so onResume binds the views only once per created view.
     */
    public boolean needReload = true;

    public View filterView;
    public TextView filterNameView;
    public ImageView clearView;
    public EditText searchInput;
    public TextView cancelView;
    /**
     * Kept so the tv_cancel click can restore the icon after SearchFocusListener removes it.
     */
    public Drawable searchIcon;

    /**
     * Id of the model entry marked as selected in the dialog; -1 is the All models entry.
     */
    public int selectedModelId = -1;
    public static final int DEFAULT_TYPE = 0;
    /**
     * Models offered in the filter dialog, taken from the cached list in onResume.
     */
    public List<DigitalBean> digitalItems = new ArrayList<>();
    public CategoryDialog filterDialog;
    /**
     * When true, loadRecords sends searchKeyword as opusName; when false, it sends selectedModel
     * as model.
     */
    public boolean searchByName;
    /**
     * An empty value means All models.
     */
    public String selectedModel = "";
    public String searchKeyword = "";

    @Override
    public void onClick(View v) {
        // Clicks go on only when TouchUtil.isFastClick() returns true.
        if (!TouchUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.layout_filter) {
            if (digitalItems != null && digitalItems.size() > 0) {
                if (filterDialog != null && filterDialog.isShowing()) {
                    filterDialog.dismiss();
                }
                ArrayList<DialogItemBean> dialogItems = new ArrayList<>();
                // The All models entry comes first, with id -1 and an empty name, and
                // ModelPickListener stores that name as selectedModel.
                dialogItems.add(new DialogItemBean(-1, "", activity.getString(R.string.tv_all_model)));
                for (DigitalBean digitalBean : digitalItems) {
                    // Each model uses its robotName both as the name sent in requests and as the
                    // label shown.
                    DialogItemBean dialogItem = new DialogItemBean(digitalBean.id, digitalBean.robotName, digitalBean.robotName);
                    dialogItems.add(dialogItem);
                }
                // A pick goes to ModelPickListener and a cancel to ResetSearchListener;
                // selectedModelId marks the current entry.
                filterDialog = new CategoryDialog(activity, dialogItems, selectedModelId, new ModelPickListener(this), new ResetSearchListener(this));
                filterDialog.show();
            } else {
                Log.e(tag, "diamonds consume list filter is empty!");
            }
        } else if (id == R.id.img_clear) {
            // Clearing the text fires searchWatcher, which hides the clear button; searchByName
            // and the loaded results stay as they are.
            searchInput.setText("");
        } else if (id == R.id.tv_cancel) {
            // Cancel leaves name search: the box is emptied, and with searchByName false the
            // reload filters by selectedModel again.
            searchByName = false;
            searchInput.setText("");
            InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is cleared and the keyboard hidden only when the box has focus and the input
            // method is active.
            if (searchInput.hasFocus() && imm.isActive()) {
                searchInput.clearFocus();
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
            cancelView.setVisibility(View.GONE);
            filterView.setVisibility(View.VISIBLE);
            // Restores the icon that SearchFocusListener removed; the drawable already has its
            // bounds from onResume.
            searchInput.setCompoundDrawables(searchIcon, null, null, null);
            resetAndLoadRecords();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_time_consume, container, false);
        needReload = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // needReload is true only after onCreateView, so a later resume of the same view does not
        // rebind or reload.
        if (needReload) {
            refreshLayout = rootView.findViewById(R.id.srl_order);
            recyclerView = rootView.findViewById(R.id.rv_order);
            emptyView = rootView.findViewById(R.id.layout_empty);
            filterView = rootView.findViewById(R.id.layout_filter);
            filterView.setOnClickListener(this);
            filterNameView = rootView.findViewById(R.id.tv_filter_name);
            clearView = rootView.findViewById(R.id.img_clear);
            searchInput = rootView.findViewById(R.id.et_search);
            cancelView = rootView.findViewById(R.id.tv_cancel);
            clearView.setOnClickListener(this);
            cancelView.setOnClickListener(this);
            searchInput.addTextChangedListener(searchWatcher);
            searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
            searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
            searchIcon = getResources().getDrawable(R.mipmap.icon_search);
            // setCompoundDrawables draws a drawable with its own bounds, so the bounds are set
            // here before the icon is used.
            searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
            searchInput.setCompoundDrawables(searchIcon, null, null, null);
            refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));

            adapter = new TimeConsumeAdapter(activity);
            adapter.listener = new TimeAdapterListener(this);
            recyclerView.setAdapter(adapter);

            // This runs after the views are bound, because it uses refreshLayout.
            resetAndLoadRecords();
            // Fill the model filter from the cached digital person list
            String modelListStr = ACache.get(activity).getAsString("personalDigitalData2");
            // A missing or empty cache leaves digitalItems unchanged; while the list is empty, the
            // filter dialog does not open and an error is logged instead.
            if (!TextUtils.isEmpty(modelListStr)) {
                JSONObject resObj = JsonParser.parseObject(modelListStr);
                int code = JsonUtil.toInteger(resObj.get("code")).intValue();
                // Only a cached response whose code is 0 is used.
                if (code == 0) {
                    String dataStr = resObj.getString("data");
                    List<DigitalBean> res = JsonParser.parseArray(dataStr, DigitalBean.class);
                    if (res != null) {
                        // The list is rebuilt only when the data parses; otherwise the earlier
                        // items stay.
                        digitalItems.clear();
                        for (DigitalBean item : res) {
                            // Only models whose clientShowStatus is 10, 40 or 70 are offered in
                            // the filter.
                            if (item.clientShowStatus == 10 || item.clientShowStatus == 40 || item.clientShowStatus == 70) {
                                digitalItems.add(item);
                            }
                        }
                    }
                }
            }
            needReload = false;
        }
    }


    /**
     * Shows the clear button only while the trimmed search text is non-empty; INVISIBLE, unlike
     * GONE, keeps the button's space in the layout.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                clearView.setVisibility(View.INVISIBLE);
            } else {
                clearView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Shows the spinner, rewinds to the first page and requests it; the filter, search, cancel and
     * refresh handlers all reload through here.
     */
    public final void resetAndLoadRecords() {
        refreshLayout.setRefreshing(true);
        pageIndex = 0;
        loading = true;
        loadRecords();
    }

    public final void loadRecords() {
        String url = "https://api.example/biz-api/client/consumptionRecord";
        JSONObject param = new JSONObject();
        param.put("pageSize", 10);
        // This endpoint names the page pageNum and counts from 1, so pageIndex 0 sends 1.
        param.put("pageNum", pageIndex + 1);
        param.put("corpId", MediaUtil.getUserInfo().corpId);
        // Exactly one of opusName or model is sent, chosen by searchByName.
        if (searchByName) {
            param.put("opusName", searchKeyword);
        } else {
            param.put("model", selectedModel);
        }
        if (MediaUtil.getUserInfo().accountType == 2 || MediaUtil.isLoggedIn()) {
            param.put("accountId", MediaUtil.getUserInfo().userId);
        }

        // Each request gets its own TimeConsumeCallback to handle the response.
        ApiClient.getInstance().postJson(url, param.toJSONString(), new TimeConsumeCallback(this), -1);
    }

    /**
     * View.post queues ListRefreshTask on the UI thread, so callers off the main thread can use
     * this.
     */
    public static void refreshRecordList(TimeConsumeFragment fragment) {
        fragment.recyclerView.post(new ListRefreshTask(fragment));
    }
}
