/*
 * Settings screen that wires fixed rows and a settings list to navigation. onClick routes each
 * fixed row by view id: back, account security, permission explanation, two web pages, or a logout
 * confirmation. permissionsGet handles a granted result by mapping its type to a SettingEnum and
 * either showing the same logout dialog or starting that entry's activity class. The logout dialog
 * is created once and reused by both paths.
 */
package ai.cyvato.si_script.ui.activity.setting;

import app.media.MediaUtil;
import app.setting.adapter.SettingAdapter;
import app.setting.listener.LogoutCallback;
import app.setting.listener.PermissionRequestCallback;
import app.ui.dialog.ConfirmDialog;
import app.login.util.TouchUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.setting.SettingEnum;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.common.WebActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    /**
     * Null until the first showLogoutDialog call, then kept so later calls reuse the same dialog
     * instead of building a new one.
     */
    public ConfirmDialog logoutDialog;

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any navigation.
        if (!TouchUtil.canClick()) return;
        // A view id that matches none of the branches falls through and does nothing.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (R.id.layout_account_security == id) {
            // 账号安全
            startActivity(new Intent(context, AccountSecurityActivity.class));
        } else if (id == R.id.layout_user_agreement) {
            // 用户协议
            Intent intent = new Intent(context, WebActivity.class);
            // WebActivity reads its page title and address from the "title" and "url" extras.
            intent.putExtra("title", getString(R.string.si_web_title_u));
            intent.putExtra("url", "https://api.example/guiyu-prompter-h5/#/userAgreement");
            startActivity(intent);
        } else if (id == R.id.layout_privacy_policy) {
            // 隐私协议
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("title", getString(R.string.si_web_title_p));
            intent.putExtra("url", "https://api.example/guiyu-prompter-h5/#/privacyPolicy");
            startActivity(intent);
        } else if (id == R.id.layout_logout) {
            // 退出登录
            showLogoutDialog();
        } else if (R.id.layout_permission == id) {
            // 权限使用说明
            startActivity(new Intent(context, SettingPermissionActivity.class));
        }
    }

    /**
     * Builds the dialog on first use with title, message, cancel and confirm strings, and a
     * LogoutCallback holding this activity.
     */
    public void showLogoutDialog() {
        if (this.logoutDialog == null) {
            this.logoutDialog = new ConfirmDialog(context, new LogoutCallback(this), true);
            this.logoutDialog.setup(getResources().getString(R.string.tv_recording_back_title),
                    getResources().getString(R.string.tv_logout_tip), getResources().getString(R.string.tv_fail_train_cancel),
                    getResources().getString(R.string.tv_confirm));
        }
        // The isShowing check stops a second request from calling show on a dialog that is already
        // visible.
        if (!this.logoutDialog.isShowing()) {
            this.logoutDialog.show();
        }
    }

    /**
     * 设置列表点击：打开对应页面，退出登录弹确认框
     */
    @Override
    public void permissionsGet(boolean granted, int type) {
        // The base class handles the result first, and a denied permission returns here without
        // navigating anywhere.
        super.permissionsGet(granted, type);
        if (!granted) return;
        SettingEnum setting = SettingEnum.getSettingEnum(type);
        // Logout is the one entry that shows the confirmation dialog instead of opening a page;
        // every other entry starts the class its enum value returns from getClazz.
        if (SettingEnum.LOGOUT == setting) {
            showLogoutDialog();
        } else {
            startActivity(new Intent(context, setting.getClazz()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // These lookups only work after setContentView, since the views come from the
        // activity_setting layout.
        this.titleView = this.findViewById(R.id.tv_title);
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        this.titleView.setText(R.string.tv_setting);

        // 账户安全
        this.findViewById(R.id.layout_account_security).setOnClickListener(this);
        // 权限使用说明
        this.findViewById(R.id.layout_permission).setOnClickListener(this);
        // 用户协议
        this.findViewById(R.id.layout_user_agreement).setOnClickListener(this);
        // 隐私政策
        this.findViewById(R.id.layout_privacy_policy).setOnClickListener(this);
        // 退出登录
        this.findViewById(R.id.layout_logout).setOnClickListener(this);

        // 设置列表
        SettingAdapter adapter = new SettingAdapter(context);
        // The list shows every value SettingEnum.getSettingEnum() returns, with an empty extras
        // array and a PermissionRequestCallback holding this activity as the item listener.
        adapter.items.addAll(SettingEnum.getSettingEnum());
        adapter.extras = new Object[0];
        adapter.listener = new PermissionRequestCallback(this);
        ((RecyclerView) this.findViewById(R.id.rv_setting)).setAdapter(adapter);

        // 版本号
        String version = MediaUtil.getVersionName(context);
        TextView tvVersion = this.findViewById(R.id.tv_version);
        // The version name is put into the tv_current_version format string.
        tvVersion.setText(this.getString(R.string.tv_current_version, version));
    }
}
