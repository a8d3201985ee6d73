/*
 * Shows a teaching web page. onCreate sets the status bar mode and layout and arms firstResume.
 * The first onResume reads the "url" extra and sets up the WebView through the base class; when
 * the URL is non-empty, it exposes an AldaTorIntroduceProxy to page scripts as storeProxy and then
 * loads the page.
 */
package ai.cyvato.si_script.ui.activity.fenrotec;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseWebViewActivity;
import ai.cyvato.si_script.ui.js.AldaTorIntroduceProxy;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import app.fenrotec.callbacks.AldaTorIntroCallback;

/**
 * 高清定制数字人_教学界面
 */
public class AldaTorGuideActivity extends BaseWebViewActivity {
    public WebView webView;
    public String url;

    public boolean firstResume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatueBarMode(true);
        setContentView(R.layout.activity_high_digital_guide_webview);
        firstResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume){
            if (getIntent() != null && getIntent().hasExtra("url")){
                url = getIntent().getStringExtra("url");
            }

            webView = findViewById(R.id.layout_web_view);
            initWebView(webView);
            if (!TextUtils.isEmpty(url)){
                webView.addJavascriptInterface(new AldaTorIntroduceProxy(activity, webView, new AldaTorIntroCallback(this)), "storeProxy");
                webView.loadUrl(url);
            }
            // Cleared so that later resumes keep the current page rather than adding the interface
            // again and reloading.
            firstResume = false;
        }
    }
}
