/*
 * Parses the order detail answer. On code 0 with a data field it keeps the bean on the activity
 * and copies each of its fields into a text view on the UI thread. Otherwise it shows the msg.
 */
package app.lib.client.ui.activity;

import ai.cyvato.si_script.bean.OrderDetailBean;
import ai.cyvato.si_script.bean.order.OrderStatusEnum;
import ai.cyvato.si_script.ui.activity.OrderDetailActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.json.util.JsonUtil;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Handles the order detail response: code 0 fills the screen's views on the UI thread, any other
 * code shows the server's msg.
 */
public class OrderDetailCallback extends BaseActivity.ApiCallback {
    public final OrderDetailActivity activity;

    public OrderDetailCallback(OrderDetailActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A missing code unboxes to a NullPointerException, which the catch below only logs.
            int code = JsonUtil.toInt(response.get("code"));
            String msg = response.getString("msg");
            // A code of 0 without data is treated as a failure and shows msg.
            if (code == 0 && null != response.getString("data")) {
                OrderDetailBean detail = JSON.parseObject(response.getString("data"), OrderDetailBean.class);
                activity.runOnUiThread(() -> show(detail));
            } else {
                activity.runOnUiThread(() -> MediaUtil.show(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void show(OrderDetailBean detail) {
        activity.detail = detail;
        activity.categoryView.setText(detail.categoryName);
        activity.nameView.setText(detail.orderName);
        activity.pkgNameView.setText(detail.setMealName);
        activity.payAmountView.setText(detail.totalAmount);
        // payStatus is cast to an integer and mapped to its display text by OrderStatusEnum. The
        // other fields are set as they come.
        activity.orderStatusView.setText(OrderStatusEnum.getDetail(JsonUtil.toInt(detail.payStatus)));
        activity.orderNumView.setText(detail.orderNum);
        activity.payTypeView.setText(detail.payType);
        activity.fromView.setText(detail.orderSource);
        activity.payPersonView.setText(detail.mobile);
        activity.createTimeView.setText(detail.orderTime);
        activity.payTimeView.setText(detail.payTime);
        activity.numView.setText(detail.outTradeNo);
    }
}
