/*
 * Shows a test page in a WebView: onCreate inflates the layout, hands the view to the inherited
 * initWebView for setup, then loads a fixed address; taps only pass through the
 * TouchUtil.isFastClick() gate.
 */
package ai.cyvato.si_script.ui.activity.test;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseWebViewActivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.login.util.TouchUtil;

public class TestWebViewActivity extends BaseWebViewActivity implements View.OnClickListener {

    public WebView webView;

    @Override
    public void onClick(View view) {
        if (!TouchUtil.isFastClick()) {
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_web_view);

        webView = findViewById(R.id.web_view);
        initWebView(webView);
        webView.loadUrl("webview.example");
    }
}
