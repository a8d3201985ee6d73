/*
 * Opens the URL from the intent in a WebView and exposes a JavaScript bridge named "storeProxy".
 * The intent also supplies the title text, whether the title bar shows, and an optional main
 * colour.
 */
package ai.cyvato.si_script.ui.activity.common;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.js.EvneDorProxy;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.ui.callback.WebStoreCallback;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

public class WebActivity extends BaseWebViewActivity {

    public GeneralTitleLayout titleLayout;
    public WebView webView;
    public View titleView;

    public boolean needInit = true;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        needInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needInit) {
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(this::finish);

            webView = findViewById(R.id.wv_main);
            titleView = findViewById(R.id.view_title);
            String title = getIntent().getStringExtra("title");
            String url = getIntent().getStringExtra("url");
            boolean showTitleBar = getIntent().getBooleanExtra("showTitleBar", true);
            // Zero means no colour was passed; then the WebView background is white and the title
            // bar keeps its own colour.
            int mainColor = getIntent().getIntExtra("mainColor", 0);
            if (mainColor != 0) {
                titleLayout.setBgColor(mainColor);
                webView.setBackgroundColor(mainColor);
            } else {
                webView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            // A hidden title bar is replaced by a spacer sized to the status bar height, when that
            // height is positive.
            if (showTitleBar) {
                titleLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                int top = MediaUtil.getStatusBarHeightSafe(activity);
                if (top > 0) {
                    titleView.getLayoutParams().height = top;
                }
            }
            titleLayout.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
            titleLayout.setTextStr(title);
            initWebView(webView);
            webView.loadUrl(url);
            webView.addJavascriptInterface(new EvneDorProxy(activity, webView, new WebStoreCallback(this)), "storeProxy");
            needInit = false;
        }
    }

    @Override
    public void onClickEvent(View view) {
        // Clicks reach the base handler only when TouchUtil.isFastClick() returns true; other
        // clicks are dropped.
        if (!TouchUtil.isFastClick()) {
            return;
        }
        super.onClickEvent(view);
    }
}
