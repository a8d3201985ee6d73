/*
 * Click handler that shows the order time-consumption detail dialog, building it from the activity
 * bean's list on first use and reusing it afterwards.
 */
package app.order.listener;

import ai.cyvato.si_script.ui.activity.order.OrderTimeConsumeDetailActivity;
import ai.cyvato.si_script.ui.dialog.TimeConsumeDetailDialog;

import android.view.View;

public class OrderDetailClickListener implements View.OnClickListener {

    public final OrderTimeConsumeDetailActivity activity;

    public OrderDetailClickListener(OrderTimeConsumeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.detailDialog == null) {
            activity.detailDialog = new TimeConsumeDetailDialog(activity.activity, activity.bean.list);
        }
        // The isShowing check stops a second click from calling show on a dialog that is already
        // open.
        if (!activity.detailDialog.isShowing()) {
            activity.detailDialog.show();
        }
    }
}
