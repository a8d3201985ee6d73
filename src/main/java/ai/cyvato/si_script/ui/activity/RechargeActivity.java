/*
 * Shows the account's VIP level and balance, a three-column grid of recharge packages and a
 * confirm button. On creation it requests the account info and the diamond plan list, and each
 * request has its own callback that receives this activity. Item taps go to RechargeItemListener,
 * while the back, confirm and mini-app views each get a RechargeClickListener. A payment result
 * arrives through onNewIntent, and on success the activity reloads the account and clears the
 * selection.
 */
package ai.cyvato.si_script.ui.activity;

import app.callback.HttpClient;
import app.lib.client.ui.activity.AccountInfoCallback;
import app.lib.client.ui.activity.RechargeItemListener;
import app.lib.client.ui.activity.DiamondPlanCallback;
import app.lib.client.ui.activity.RechargeClickListener;
import app.lib.client.ui.adapter.RechargeAdapter;
import app.media.MediaUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.AccountBean;
import ai.cyvato.si_script.bean.RechargeBean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RechargeActivity extends BaseActivity {

    public static final int INITIAL_COUNT = 0;
    public TextView titleView;
    public TextView vipLevelView;
    public TextView balanceView;
    public RecyclerView recyclerView;
    public TextView confirmButton;

    /**
     * The package chosen in the grid; null means nothing is selected, and the confirm button then
     * shows its disabled background.
     */
    public RechargeBean selected;
    public AccountBean account;
    public List<RechargeBean> packages;
    public RechargeAdapter rechargeAdapter;
    public TextView tipView;

    /**
     * Only the background changes; the click listener stays attached either way.
     */
    public final void updateConfirmButton() {
        confirmButton.setBackground(ContextCompat.getDrawable(context,
                selected != null ?
                        R.drawable.bg_digital_man_bottom_button :
                        R.drawable.bg_digital_man_bottom_button_disable));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Set at creation, so the caller receives RESULT_OK whenever this activity finishes,
        // unless it is changed later.
        setResult(Activity.RESULT_OK);
        findViewById(R.id.iv_back).setOnClickListener(new RechargeClickListener(this));
        titleView = findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.tv_my_balance));
        vipLevelView = findViewById(R.id.tv_vip_level);
        balanceView = findViewById(R.id.tv_balance);

        confirmButton = findViewById(R.id.tv_confirm_pay);
        // Each of the three views gets its own RechargeClickListener instance.
        confirmButton.setOnClickListener(new RechargeClickListener(this));

        recyclerView = findViewById(R.id.rv_recharge);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        rechargeAdapter = new RechargeAdapter(context);
        rechargeAdapter.listener = new RechargeItemListener(this);
        recyclerView.setAdapter(rechargeAdapter);
        tipView = findViewById(R.id.tv_tip);
        findViewById(R.id.tv_jump_to_mini_app).setOnClickListener(new RechargeClickListener(this));

        // The account request has an empty body and is sent again after a successful payment.
        HttpClient.getInstance().postJson("https://api.example/prompter-manager/purchase/account", "",
                new AccountInfoCallback(this), -1);

        HttpClient.getInstance().get("https://api.example/prompter-manager/diamondPlan/getDiamondPlanList?type=2",
                new DiamondPlanCallback(this));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // -100 is the default when the extra is absent; only 0 is handled, so any other value
            // leaves the screen unchanged.
            int result = intent.getIntExtra("INTENT_WX_PAY_RESULT", -100);

            if (result == 0) {
                MediaUtil.show(getString(R.string.tv_recharge_success));
                HttpClient.getInstance().postJson("https://api.example/prompter-manager/purchase/account", "",
                        new AccountInfoCallback(this), -1);
                RechargeActivity.this.selected = null;
                if (rechargeAdapter != null) {
                    // -1 clears the adapter's selected position, and notifyDataSetChanged redraws
                    // every item so the old selection disappears.
                    rechargeAdapter.selectedPosition = -1;
                    rechargeAdapter.notifyDataSetChanged();
                }
                updateConfirmButton();
            }
        }
    }
}
