package app.home.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.BaseConfigBean;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.dialog.CopyUrlDialog;

/*
 * Shows the upgrade dialog with the copy-URL tip taken from the
 * updateCorp config value.
 */
public final class UpgradeDialogRunnable implements Runnable {

    /** Owning MineTabFragment. */
    public final MineTabFragment host;

    /** Config whose updateCorp value is shown in the dialog. */
    public final BaseConfigBean config;

    public UpgradeDialogRunnable(
            MineTabFragment host, BaseConfigBean config) {
        this.host = host;
        this.config = config;
    }

    @Override
    public final void run() {
        MineTabFragment host = this.host;
        BaseConfigBean config = this.config;

        // The dialog is built once. Later runs only refresh its title, URL, colours and tip.
        if (host.upgradeDialog == null) {
            host.upgradeDialog = new CopyUrlDialog(host.activity);
        }

        CopyUrlDialog dialog = host.upgradeDialog;
        String title = host.activity.getString(R.string.tv_upgrade_business);
        // An empty title leaves the title view's earlier text and visibility as they were.
        if (!TextUtils.isEmpty(title)) {
            dialog.titleView.setText(title);
            dialog.titleView.setVisibility(View.VISIBLE);
        }

        String configValue = config.updateCorp.configValue;
        // copyUrl gets the raw config value, which is the same text highlighted in the tip.
        dialog.copyUrl = configValue;

        // The colour follows the theme: white in the dark theme, black otherwise.
        dialog.titleView.setTextColor(dialog.context.getResources().getColor(
                SiScript.isDarkTheme() ? R.color.white : R.color.black));

        String copyTip = dialog.context.getString(
                R.string.tv_partner_copy_url_tip, configValue);
        // The span covers 10 to 10 plus the value length; a 20-character value spans 10 to 30. A
        // shorter tip makes setSpan throw.
        SpannableString spannable = new SpannableString(copyTip);
        // Colours the config value, which starts at offset 10 of the tip
        spannable.setSpan(
                new ForegroundColorSpan(
                        dialog.context.getResources().getColor(
                                SiScript.isDarkTheme()
                                        ? R.color.white
                                        : R.color.black)),
                10, configValue.length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.tipView.setText(spannable);

        // A repeated post only updates the text of a dialog that is already open.
        if (!host.upgradeDialog.isShowing()) {
            host.upgradeDialog.show();
        }
    }
}
