/*
 * Web view test screen built on BaseWebViewActivity; its click handler runs the
 * TouchUtil.isFastClick() check and takes no action either way.
 */
package ai.cyvato.si_script.ui.activity.test;

import ai.cyvato.si_script.ui.activity.common.BaseWebViewActivity;

import android.view.View;

import app.login.util.TouchUtil;

public class TestTBSActivity extends BaseWebViewActivity implements View.OnClickListener{

    @Override
    public void onClick(View view) {
        if (TouchUtil.isFastClick()) {
        }
    }

}
