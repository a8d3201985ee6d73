/*
 * Shows the invite records screen. It binds the title, count, list and empty layout, then requests
 * the records once on creation with an empty parameter map. The reply goes to
 * InviteRecordsCallback, which receives this activity.
 */
package ai.cyvato.si_script.ui.activity;

import app.callback.HttpClient;
import app.lib.client.ui.activity.BackClickListener;
import app.lib.client.ui.activity.InviteRecordsCallback;
import app.lib.client.ui.adapter.InviteListAdapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.InviteBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the BaseActivity from the common package; the explicit import takes precedence over the
 * class of the same name in this package.
 */
public class InviteListActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;
    public TextView titleView;
    public TextView inviteNumView;
    public RecyclerView inviteList;
    public LinearLayout emptyLayout;
    public List<InviteBean> invites = new ArrayList<>();
    public InviteListAdapter inviteAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_list);

        titleView = findViewById(R.id.tv_title);
        TextView shareCodeView = findViewById(R.id.tv_sharecode);
        inviteNumView = findViewById(R.id.tv_invite_num);
        inviteList = findViewById(R.id.rv_invite_list);
        emptyLayout = findViewById(R.id.layout_empty);
        // The back button's behaviour lives in BackClickListener, which is given this activity.
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        titleView.setText("Invite records");
        // Only the layout manager is set here; this method attaches no adapter.
        inviteList.setLayoutManager(new LinearLayoutManager(context));

        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().request("https://api.example/prompter-manager/shareCode/getInviteUserRecordsList", params,
                new InviteRecordsCallback(this));
    }
}
