/*
 * Shows the first screen of deleting the phone. The first onResume after onCreate wires the back
 * button and passes taps on the start button to DelTelStartClickListener, which gets this
 * activity.
 */
package ai.cyvato.si_script.ui.activity.setting;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;

import app.setting.listener.DelTelStartClickListener;

public class DelTelActivity extends BaseActivity {

    public static final int TAG_UNUSED_INT = 0;
    public GeneralTitleLayout titleLayout;
    public boolean needsInit = true; // 执行 onResume() 时判断是否需要执行 初始化 操作

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_tel);
        // Set again after inflating so the next onResume looks up the views of this new layout.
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
            findViewById(R.id.tv_start).setOnClickListener(new DelTelStartClickListener(this));
            needsInit = false;
        }
    }

}
