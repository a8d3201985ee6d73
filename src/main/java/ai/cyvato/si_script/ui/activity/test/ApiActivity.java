/*
 * Test screen that sends hand-built requests through the shared HttpClient. Button 1 posts a phone
 * number to ask for a login code, button 2 posts that phone number with the code typed into the
 * input to sign in, and button 3 fetches a token. Each request gets its own callback class, and
 * button 4 does nothing.
 */
package ai.cyvato.si_script.ui.activity.test;

import app.callback.HttpClient;
import app.test.ui.AliTokenCallback;
import app.test.ui.EmptyApiCallback;
import app.test.ui.LoginCallback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;


public class ApiActivity extends BaseActivity {

    public EditText codeInput;
    public SharedPreferences prefs;
    public static final int DEFAULT_FLAG = 0;


    @Override
    public void onClickEvent(View v) {
        if (R.id.btn_1 == v.getId()) {
            JSONObject params = new JSONObject();
            params.put("phoneNo", "13800000000");
            HttpClient.getInstance().post("https://server.example:6443/prompter-manager/login/code", params.toJSONString(), new EmptyApiCallback(this));
        } else if (R.id.btn_2 == v.getId()) {
            JSONObject params = new JSONObject();
            params.put("phone", "13800000000");
            // The captcha is read from the text field at click time, so an empty field sends an
            // empty string.
            params.put("captcha", codeInput.getText().toString());
            HttpClient.getInstance().post("https://server.example:6443/prompter-manager/login/signin", params.toJSONString(), new LoginCallback(this));
        } else if (R.id.btn_3 == v.getId()) {
            HttpClient.getInstance().get("https://server.example:6443/prompter-manager/api/AI/getAliToken", new AliTokenCallback(this));
        } else if (R.id.btn_4 == v.getId()) {

        } else {
            super.onClickEvent(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api);
        codeInput = findViewById(R.id.et_code);
        // Only this app reads the "device" preferences.
        prefs = activity.getSharedPreferences("device", Context.MODE_PRIVATE);
    }

    /**
     * onStart and onStop only forward to the parent.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
