/*
 * Shows a web page in a WebView with a title bar; the title text and the URL come from the
 * intent's "title" and "url" extras. JavaScript is enabled and may open windows, the back button
 * finishes the activity, and the status bar is tinted with the web_status colour.
 */
package ai.cyvato.si_script.ui.activity;

import ai.cyvato.si_script.R;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class WebActivity extends BaseActivity {

    public TextView titleView;
    public WebView webView;


    @Override
    public void onClickEvent(View v) {
        if (R.id.si_btn_back == v.getId()) {
            this.finish();
        } else {
            // Clicks other than the back button fall through to BaseActivity's handling.
            super.onClickEvent(v);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        titleView = findViewById(R.id.si_web_title);
        webView = findViewById(R.id.wv_main);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        titleView.setText(title);
        WebSettings webSettings = webView.getSettings();
        // Pages may run scripts and open windows without a user gesture.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(url);

        //修改状态栏颜色
        Window window = this.getWindow();
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so this flag must be set with it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.web_status));

    }

}
