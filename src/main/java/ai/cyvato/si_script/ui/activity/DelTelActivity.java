/*
 * First step of deleting the account: sets the title and hands both the back button and the start
 * button to DelTelClickListener instances.
 */
package ai.cyvato.si_script.ui.activity;

import app.common.core.ui.listener.DelTelClickListener;

import ai.cyvato.si_script.R;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 注销账号
 */
public class DelTelActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_del_tel);
        TextView textView = findViewById(R.id.tv_title);
        textView.setText(R.string.tv_del_account);
        findViewById(R.id.iv_back).setOnClickListener(new DelTelClickListener(this));
        findViewById(R.id.tv_start).setOnClickListener(new DelTelClickListener(this));
    }

    // 数值-0
    public static final int defaultValue = 0;
}
