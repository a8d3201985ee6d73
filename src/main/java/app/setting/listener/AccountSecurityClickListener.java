/*
 * Routes clicks on the account-security screen to other screens. A click is acted on only when
 * TouchUtil.isFastClick() returns true; the view id then picks whether the change-phone or the
 * delete-account screen is started. Any other id does nothing.
 */
package app.setting.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.setting.AccountSecurityActivity;
import ai.cyvato.si_script.ui.activity.setting.ChangeTelActivity;
import ai.cyvato.si_script.ui.activity.setting.DelTelActivity;

import android.content.Intent;
import android.view.View;

import app.login.util.TouchUtil;

/**
 * 修改手机号、注销账号点击监听
 */
public final class AccountSecurityClickListener implements View.OnClickListener {

    /**
     * The screen whose activity context builds the intents and which starts them.
     */
    public final AccountSecurityActivity activity;

    public AccountSecurityClickListener(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (TouchUtil.isFastClick()) {
            int i = view.getId();
            if (R.id.layout_change_tel == i)
                activity.startActivity(new Intent(activity.activity, ChangeTelActivity.class));
            else if (R.id.layout_del_account == i)
                activity.startActivity(new Intent(activity.activity, DelTelActivity.class));
        }
    }
}
