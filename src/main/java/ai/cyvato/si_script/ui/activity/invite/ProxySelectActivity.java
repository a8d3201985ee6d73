/*
 * Shows the invite proxy options from InviteProxyEnum in a RecyclerView, plus a start button and a
 * title bar whose click closes the screen. Setup runs once, on the first onResume after onCreate,
 * with a flag guarding it. Row handling and the start button's clicks go to helper objects that
 * receive this activity.
 */
package ai.cyvato.si_script.ui.activity.invite;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.invite.InviteProxyEnum;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.invite.ui.ProxyAdapter;
import app.invite.proxy.listener.ProxySelectClickListener;
import app.invite.proxy.listener.ProxySelectHolder;

import java.util.List;

/*
  Screen for choosing an invite proxy option
 */
public class ProxySelectActivity extends BaseActivity {

    public GeneralTitleLayout titleLayout;
    public RecyclerView proxyList;
    public TextView startView;

    public ProxyAdapter adapter;
    /**
     * Never assigned in this class, so it holds 0 by default.
     */
    public int proxyIndex;

    /**
     * Set in onCreate and cleared after setup, so ordinary resumes skip setup while a newly
     * created activity redoes it.
     */
    public boolean needInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_select);

        setStatueBarMode(false);

        needInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needInit) {
            proxyList = findViewById(R.id.rv_proxy);
            startView = findViewById(R.id.tv_start);
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(() -> finish());

            adapter = new ProxyAdapter(activity, new ProxySelectHolder(ProxySelectActivity.this));
            proxyList.setAdapter(adapter);

            List<InviteProxyEnum> allList = InviteProxyEnum.getAllList();
            // Clearing before addAll keeps the list from holding each option twice if setup runs
            // again.
            adapter.items.clear();
            adapter.items.addAll(allList);
            adapter.notifyDataSetChanged();

            startView.setOnClickListener(new ProxySelectClickListener(ProxySelectActivity.this));

            // Cleared only after every view and listener is in place.
            needInit = false;
        }
    }
}
