/*
 * Fills the same order detail layout as the diamond detail page, from a TimeConsumeBean in the
 * launch intent. The duration used and the duration left are formatted by
 * TimeUtils.formatDuration, the second inside the order_time_surplus string. A missing or wrong
 * extra leaves the layout unfilled. Taps on the detail link go to OrderDetailClickListener, which
 * is given this activity.
 */
package ai.cyvato.si_script.ui.activity.order;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.order.TimeConsumeBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.dialog.TimeConsumeDetailDialog;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.login.util.TimeUtils;
import app.order.listener.OrderDetailClickListener;

/**
 * Detail of one duration consumption (INTENT_TIME_CONSUME_BEAN): the work, its model, the time used
 * and left; a record of several parts lists them in TimeConsumeDetailDialog.
 */
public class OrderTimeConsumeDetailActivity extends BaseActivity {

    public TimeConsumeBean bean;
    public TimeConsumeDetailDialog detailDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_consume_detail);
        setStatueBarMode(false);
        GeneralTitleLayout titleLayout = findViewById(R.id.layout_title);
        titleLayout.setClickListener(this::finish);
        if (!(getIntent().getSerializableExtra("INTENT_TIME_CONSUME_BEAN") instanceof TimeConsumeBean)) {
            return;
        }
        bean = (TimeConsumeBean) getIntent().getSerializableExtra("INTENT_TIME_CONSUME_BEAN");
        ((TextView) findViewById(R.id.tv_name_value)).setText(bean.opusName);
        ((TextView) findViewById(R.id.tv_category_value)).setText(bean.model);
        ((TextView) findViewById(R.id.tv_pay_amount_value)).setText(TimeUtils.formatDuration(bean.amount));
        ((TextView) findViewById(R.id.tv_balance_value)).setText(getString(R.string.order_time_surplus, TimeUtils.formatDuration(bean.balance)));
        ((TextView) findViewById(R.id.tv_create_time_value)).setText(bean.createTime);
        ((TextView) findViewById(R.id.tv_from_value)).setText(bean.opusSource);
        ((TextView) findViewById(R.id.tv_pay_person_value)).setText(bean.accountName);
        TextView detailView = findViewById(R.id.tv_detail);
        // the parts are listed only when there are several
        detailView.setVisibility(bean.list != null && bean.list.size() > 1 ? View.VISIBLE : View.GONE);
        // The listener is set even when the link is hidden; a GONE view receives no taps.
        detailView.setOnClickListener(new OrderDetailClickListener(this));
    }
}
