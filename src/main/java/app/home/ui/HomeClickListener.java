/*
 * Dispatches clicks on the mine tab by view id. Most entries start an activity from the host's
 * activity. The invite image instead starts a network check whose result InviteShareCallback
 * handles. The switch account entry reuses one lazily built dialog. Ids not listed here fall
 * through with no effect.
 */
package app.home.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.invite.NewShareActivity;
import ai.cyvato.si_script.ui.activity.main.MyPropertyActivity;
import ai.cyvato.si_script.ui.activity.main.WalletActivity;
import ai.cyvato.si_script.ui.activity.message.MessageListActivity;
import ai.cyvato.si_script.ui.activity.partner.PartnerWebActivity;

import android.content.Intent;
import android.view.View;

import app.callback.ApiClient;
import app.dialog.SwitchOrganizationDialog;
import app.login.util.TouchUtil;
import app.text.TextHelper;

/*
 * Click handler for the entries of the mine tab.
 */
public final class HomeClickListener implements View.OnClickListener {

    public final MineTabFragment host;

    public HomeClickListener(MineTabFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The click goes on only when TouchUtil.isFastClick() returns true; otherwise it is
        // dropped.
        if (!TouchUtil.isFastClick()) {
            return;
        }

        int id = view.getId();

        if (R.id.iv_message == id) {
            host.startActivity(new Intent(
                    host.activity, MessageListActivity.class));

        } else if (R.id.layout_proxy_status == id) {
            Intent intent = new Intent(
                    host.activity, NewShareActivity.class);
            // The share screen receives the host's current proxy check status.
            intent.putExtra("INTENT_PROXY_CHECK_STATUS",
                    host.proxyCheckStatus);
            host.startActivity(intent);

        } else if (R.id.layout_partner_status == id) {
            Intent intent = new Intent(
                    host.activity, PartnerWebActivity.class);
            // The partner web page is told which address to load through the "url" extra.
            intent.putExtra("url",
                    "https://api.example/guiyu-prompter-h5/#/partner/apply");
            host.startActivity(intent);

        } else if (R.id.layout_digital_property == id) {
            host.startActivity(new Intent(
                    host.activity, MyPropertyActivity.class));

        } else if (R.id.layout_my_wallet == id) {
            host.startActivity(new Intent(
                    host.activity, WalletActivity.class));

        } else if (R.id.img_invite == id) {
            // The invite code is appended to the query as it stands, so an empty inviteCode sends
            // an empty code parameter.
            ApiClient.getInstance().get(
                    TextHelper.newBuilderFrom(
                                    "https://api.example/kb-sys-api/agent/checkInvitation?code=")
                            .append(host.inviteCode)
                            .toString(),
                    new InviteShareCallback(host));

        } else if (R.id.tv_switch_account == id) {
            // The dialog is built on first use and kept on the host, so later clicks reuse the
            // same instance and listener.
            if (host.switchAccountDialog == null) {
                host.switchAccountDialog = new SwitchOrganizationDialog(
                        host.activity,
                        new SwitchAccountListener(host));
            }
            // Keeps a second click from showing an already visible dialog again.
            if (!host.switchAccountDialog.isShowing()) {
                host.switchAccountDialog.show();
            }
        }
    }
}
