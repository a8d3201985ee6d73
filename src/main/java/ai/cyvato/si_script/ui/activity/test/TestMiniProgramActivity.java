/*
 * Test screen with one clickable view that, when TouchUtil.isFastClick() returns true, asks
 * WXEntryActivity to open a WeChat mini program at a fixed page path.
 */
package ai.cyvato.si_script.ui.activity.test;

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.login.util.TouchUtil;

public class TestMiniProgramActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miniprogram);

        //region 布局加载截面
        findViewById(R.id.tv_miniprogram).setOnClickListener(this);
        //endregion
    }

    @Override
    public void onClick(View view) {
        if (TouchUtil.isFastClick()) {
            int id = view.getId();
            if (id == R.id.tv_miniprogram) {
                // 跳转微信小程序
                String shortWebpageUrl = "pages/code/code.html";
                WXEntryActivity.launchMiniProgram(activity, shortWebpageUrl);
            }
        }
    }
}
