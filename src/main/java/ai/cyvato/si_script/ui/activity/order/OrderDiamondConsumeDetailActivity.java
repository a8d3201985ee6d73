/*
 * Fills the order detail layout, which it shares with the duration-consumption page, from an
 * OrderBean passed in the launch intent. The detail link is hidden here in every case. When the
 * extra is missing or is not an OrderBean, the page keeps its empty layout and only the back
 * action works.
 */
package ai.cyvato.si_script.ui.activity.order;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.order.OrderBean;
import ai.cyvato.si_script.bean.order.OrderStatusEnum;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Detail of one diamond consumption (INTENT_ORDER_BEAN): what was bought, the diamonds deducted,
 * its state, time and order number.
 */
public class OrderDiamondConsumeDetailActivity extends BaseActivity {

    public OrderBean orderBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_consume_detail);
        setStatueBarMode(false);
        GeneralTitleLayout titleLayout = findViewById(R.id.layout_title);
        titleLayout.setClickListener(this::finish);
        findViewById(R.id.tv_detail).setVisibility(View.GONE);
        if (!(getIntent().getSerializableExtra("INTENT_ORDER_BEAN") instanceof OrderBean)) {
            return;
        }
        // The name row falls back to orderName when commodityName is empty. totalAmount is cast to
        // int, so 12.9 diamonds shows as 12. The balance row shows the pay status text from
        // OrderStatusEnum.
        orderBean = (OrderBean) getIntent().getSerializableExtra("INTENT_ORDER_BEAN");
        ((TextView) findViewById(R.id.tv_name_value)).setText(TextUtils.isEmpty(orderBean.commodityName) ? orderBean.orderName : orderBean.commodityName);
        ((TextView) findViewById(R.id.tv_category_value)).setText(orderBean.setMealName);
        ((TextView) findViewById(R.id.tv_pay_amount_value)).setText(getString(R.string.order_diamonds_deduction, (int) orderBean.totalAmount));
        ((TextView) findViewById(R.id.tv_balance_value)).setText(OrderStatusEnum.getDetail(orderBean.payStatus));
        ((TextView) findViewById(R.id.tv_create_time_value)).setText(orderBean.orderTime);
        ((TextView) findViewById(R.id.tv_from_value)).setText(orderBean.orderNum);
        ((TextView) findViewById(R.id.tv_pay_person_value)).setText(orderBean.mobile);
    }
}
