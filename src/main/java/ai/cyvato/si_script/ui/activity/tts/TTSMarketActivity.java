/*
 * Shows a web page for choosing a TTS voice and returns the choice to the caller. The page calls
 * the TTSMarketProxy registered as the "storeProxy" JavaScript interface, which invokes the
 * callback. onSelect parses the JSON into a DuofenTtsChildBean and returns it as a RESULT_OK extra
 * before finishing, while onExit finishes without setting a result. The page request carries the
 * user token, the current speaker and the user and corp ids.
 */
package ai.cyvato.si_script.ui.activity.tts;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.DuofenTtsChildBean;
import ai.cyvato.si_script.ui.activity.common.BaseWebViewActivity;
import ai.cyvato.si_script.ui.js.TTSMarketProxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import app.media.MediaUtil;

public class TTSMarketActivity extends BaseWebViewActivity {

    public WebView webView;

    // js-交互
    public TTSMarketProxy proxy;
    /**
     * Callback the proxy invokes for the page's exit and select actions.
     */
    public TTSMarketProxy.TTSMarketCallback callback = new TTSMarketProxy.TTSMarketCallback() {
        @Override
        public void onExit( int code) {
            TTSMarketActivity.this.finish();
        }

        // 前端选中后调用
        @Override
        public void onSelect(String json) {
            Log.e("123", "TTSMarketCallback: onSelect: " + json);
            try {
                // If parsing fails, the error is only logged; no result is set and the activity
                // stays open.
                DuofenTtsChildBean bean = com.alibaba.fastjson.JSON.parseObject(json, DuofenTtsChildBean.class);
                Intent intent = new Intent();
                intent.putExtra("INTENT_KEY_TTS", bean);
                setResult(Activity.RESULT_OK, intent);
                TTSMarketActivity.this.finish();
            } catch (Exception e) {
                Log.e("123", "json parse error!!!");
            }
        }
    };

    public DuofenTtsChildBean ttsChild;


    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TTS
        ttsChild = (DuofenTtsChildBean) getIntent().getSerializableExtra("INTENT_KEY_TTS");

        // token
        String token = MediaUtil.getUserInfo().userToken;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.activity_card_create, null);
        setContentView(contentView);

        webView = findViewById(R.id.layout_web_view);

        // 初始化webView
        initWebView(webView);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // js-交互
        proxy = new TTSMarketProxy(this, webView, callback);
        // Page scripts reach the proxy under the name "storeProxy".
        webView.addJavascriptInterface(proxy, "storeProxy");


        // load
        String url = String.format("https://web.example/appcard/#/app/tts?token=%s&speaker=%s&userId=%s&corpId=%s", token, ttsChild != null ? ttsChild.ttsSpeaker : 0, MediaUtil.getUserInfo().userId, MediaUtil.getUserInfo().corpId);
        Log.e("123", "loadUrl");
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and its reference cleared, so onKeyDown must not run after
        // this.
        if (webView != null){
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While the page has history, back steps through it instead of closing; otherwise
                // the default handling applies.
                if (webView.canGoBack()) {
                    Log.e("123", "------------------ goBack");
                    webView.goBack();
                    return false;
                }
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
