/*
 * Shows one order's details and lets the user copy its order number. On creation it binds the
 * value views. If the launching intent carries INTENT_ORDER_NUM, it posts that number to the
 * charge detail endpoint with an OrderDetailCallback that receives this activity. The copy action
 * reads detail, which this class never assigns.
 */
package ai.cyvato.si_script.ui.activity;

import app.callback.HttpClient;
import app.lib.client.ui.activity.OrderDetailCallback;
import app.media.MediaUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.OrderDetailBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

public class OrderDetailActivity extends BaseActivity {

    public OrderDetailBean detail;

    public TextView titleView;
    public TextView categoryView;
    public TextView nameView;
    public TextView pkgNameView;
    public TextView payAmountView;
    public TextView orderStatusView;
    public TextView orderNumView;
    public TextView payTypeView;
    public TextView fromView;
    public TextView payPersonView;
    public TextView createTimeView;
    public TextView payTimeView;
    public TextView numView;

    /**
     * Not an override, since the class does not implement View.OnClickListener; onCreate wires the
     * back and copy views to this method by method reference.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_back == id) {
            finish();
        } else if (R.id.tv_copy_order_num == id) {
            // Nothing happens, and no message is shown, until both the detail and its order number
            // are present.
            if (detail != null && detail.orderNum != null) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the order number on the clipboard as plain text, replacing what was there,
                // and then shows a confirmation.
                ClipData mClipData = ClipData.newPlainText("Label", detail.orderNum);
                cm.setPrimaryClip(mClipData);
                MediaUtil.show(getString(R.string.tv_copy_order_num_success));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        findViewById(R.id.iv_back).setOnClickListener(this::onClick);

        titleView = findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.tv_order_detail));
        categoryView = findViewById(R.id.tv_category_value);
        nameView = findViewById(R.id.tv_name_value);
        pkgNameView = findViewById(R.id.tv_pkg_name_value);
        payAmountView = findViewById(R.id.tv_pay_amount_value);
        orderStatusView = findViewById(R.id.tv_order_status_value);
        orderNumView = findViewById(R.id.tv_order_num_value);
        payTypeView = findViewById(R.id.tv_pay_type_value);
        fromView = findViewById(R.id.tv_from_value);
        payPersonView = findViewById(R.id.tv_pay_person_value);
        createTimeView = findViewById(R.id.tv_create_time_value);
        payTimeView = findViewById(R.id.tv_pay_time_value);
        numView = findViewById(R.id.tv_num_value);

        findViewById(R.id.tv_copy_order_num).setOnClickListener(this::onClick);

        // Without the extra, no request is made and the value views keep their layout defaults.
        if (getIntent() != null && getIntent().getStringExtra("INTENT_ORDER_NUM") != null) {
            JSONObject params = new JSONObject();
            // The extra is read again here rather than stored, and both reads return the same
            // string.
            params.put("orderNum", getIntent().getStringExtra("INTENT_ORDER_NUM"));
            HttpClient.getInstance().postJson("https://api.example/prompter-manager/purchase/chargeDetail", params.toJSONString(),
                    new OrderDetailCallback(this), -1);
        }
    }
}
