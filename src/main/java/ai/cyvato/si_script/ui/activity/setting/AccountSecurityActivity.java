/*
 * Shows the account security screen. The first onResume after onCreate wires the back button,
 * shows the stored phone with its middle part hidden, and sends taps on the change-phone and
 * delete-account rows to AccountSecurityClickListener.
 */
package ai.cyvato.si_script.ui.activity.setting;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.widget.TextView;

import app.setting.listener.AccountSecurityClickListener;

public class AccountSecurityActivity extends BaseActivity {

    public static final int TAG_UNUSED_INT = 0;
    public GeneralTitleLayout titleLayout;
    public boolean needsInit = true; // 执行 onResume() 时判断是否需要执行 初始化 操作

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        needsInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsInit) {

            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(() -> {
                finish();
            });

            String phone = SiScript.getDeviceSharedPreferences()
                    .getString("phone", "");
            TextView telView = findViewById(R.id.tv_change_tel_content);

            // For example, "12345678901" gives "123" and "8901" (from index 7), which fill the
            // template so characters 3 to 6 are hidden. A phone of 7 characters or fewer,
            // including the empty default, leaves the text from the layout.
            if (phone != null && phone.length() > 7) {
                //手机号码把中间4位隐藏
                telView.setText(getString(R.string.tv_change_tel_content,
                        phone.substring(0, 3), phone.substring(7)));
            }

            // Each row gets its own listener instance, each built with this activity.
            findViewById(R.id.layout_change_tel).setOnClickListener(new AccountSecurityClickListener(this));
            findViewById(R.id.layout_del_account).setOnClickListener(new AccountSecurityClickListener(this));

            needsInit = false;
        }
    }

}
