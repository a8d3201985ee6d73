/*
 * Test menu screen: onCreate binds nine buttons from activity_test to this activity as one shared
 * click listener, and onClick branches on the clicked view's id. Each handled branch opens the
 * loading screen or one of the test activities, using an Intent built on the inherited activity
 * context.
 */
package ai.cyvato.si_script.ui.activity.test;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.common.LoadActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.login.util.TouchUtil;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        //region 布局加载截面
        findViewById(R.id.btn_main).setOnClickListener(this);
        findViewById(R.id.btn_personal).setOnClickListener(this);
        findViewById(R.id.btn_oss).setOnClickListener(this);
        findViewById(R.id.btn_miniprogram).setOnClickListener(this);
        findViewById(R.id.btn_file_trans).setOnClickListener(this);
        findViewById(R.id.btn_video_cache).setOnClickListener(this);
        findViewById(R.id.btn_float_window).setOnClickListener(this);
        findViewById(R.id.btn_webview).setOnClickListener(this);
        findViewById(R.id.btn_tbs).setOnClickListener(this);
        //endregion
    }

    @Override
    public void onClick(View view) {
        // Dispatch runs only when TouchUtil.isFastClick() returns true; otherwise the click is
        // dropped, so any new branch has to sit inside this check.
        if (TouchUtil.isFastClick()) {
            int id = view.getId();
            if (id == R.id.btn_personal) {

            } else if (id == R.id.btn_main) {
                // btn_main opens LoadActivity rather than a test screen; like the other launches,
                // the Intent takes the inherited activity field as its context.
                startActivity(new Intent(activity, LoadActivity.class));
            } else if (id == R.id.btn_oss) {

            } else if (id == R.id.btn_miniprogram) {
                startActivity(new Intent(activity, TestMiniProgramActivity.class));
            } else if (id == R.id.btn_file_trans) {
                startActivity(new Intent(activity, TestFileTransActivity.class));
            } else if (id == R.id.btn_video_cache) {
                startActivity(new Intent(activity, TestVideoCacheActivity.class));
            } else if (id == R.id.btn_float_window) {

            } else if (id == R.id.btn_webview) {
                startActivity(new Intent(activity, TestWebViewActivity.class));
            } else if (id == R.id.btn_tbs) {
                startActivity(new Intent(activity, TestTBSActivity.class));
            }
        }
    }
}
