/*
 * Handles the store category list response for the store screen. A failure shows a network toast
 * and posts the alternate view. A success posts the list view, parses the data array into category
 * types and sets catType to 4 on each of them. It then puts three fixed entries in front and hands
 * the list to the activity on the UI thread, which posts a refresh task on the view pager. A
 * non-zero code or missing data shows the server's msg as a toast instead.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.evnedor.EvneDorType;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorActivity;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import app.media.MediaUtil;
import app.ui.callback.NetFailToaster;

public class EvneDorListCallback extends BaseActivity.ApiCallback {

    public final EvneDorActivity activity;

    public EvneDorListCallback(EvneDorActivity activity) {
        // ApiCallback is an inner class of BaseActivity, so the super constructor needs this
        // activity as its enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(String s) {
        activity.runOnUiThread(new NetFailToaster(EvneDorListCallback.this));
        EvneDorActivity.postOnViewPager(activity, new ShowOtherViewTask(EvneDorListCallback.this));
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // The list view is posted before parsing; if parsing below throws, the alternate view replaces it.
            EvneDorActivity.postOnViewPager(activity, new ShowListViewTask(EvneDorListCallback.this));
            // castToInt accepts the code as a number or a string; a missing code gives null, and
            // unboxing that to int throws and reaches the catch below.
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(jsonObject.get("code"));
            String msg = jsonObject.getString("msg");
            if (code == 0 && jsonObject.getString("data") != null) {
                //获取 数据完成
                java.util.List<EvneDorType> types = com.alibaba.fastjson.JSON.parseArray(jsonObject.getString("data"), EvneDorType.class);
                // parseArray can return null, for example for an empty array text, so an empty
                // list is used and the three fixed entries are still added.
                if (types == null) {
                    types = new ArrayList<>();
                }
                for (EvneDorType type : types) {
                    type.catType = 4;
                }

                //添加  全部、推荐、专辑
                types.add(0, new EvneDorType(1, 1,
                        activity.getString(R.string.tv_script_store_type_recommend),3));
                // Each entry is inserted at index 0, so the last insert ends up first: the final
                // order is all, album, recommend, then the fetched types, with last arguments 1, 2
                // and 3.
                types.add(0, new EvneDorType(1, 1,
                        activity.getString(R.string.tv_script_store_type_album),2));
                types.add(0, new EvneDorType(1, 1,
                        activity.getString(R.string.tv_script_store_type_all),1));

                // A final copy is needed because the lambda cannot capture types, which is
                // reassigned above.
                final java.util.List<EvneDorType> newTypes = types;
                activity.runOnUiThread(() -> {
                    // The list is assigned on the UI thread, so the activity's field is only
                    // changed there.
                    activity.types = newTypes;
                    if (activity.types != null) {
                        ViewGroup contentView = activity.viewPager;
                        // If the view pager is not there yet, the refresh is skipped and the list
                        // is only stored.
                        if (contentView != null) {
                            contentView.post(new EvneDorRefreshTask(activity));
                        }
                    }
                });
            } else {
                EvneDorActivity.postOnViewPager(activity, () -> MediaUtil.showToast(msg));
            }
        } catch (Exception ex) {
            // Parse errors are printed, a toast is shown and the alternate (non-list) view is posted.
            ex.printStackTrace();
            activity.runOnUiThread(new NetFailToaster(EvneDorListCallback.this));
            EvneDorActivity.postOnViewPager(activity, new ShowOtherViewTask(EvneDorListCallback.this));
        }
    }


}
