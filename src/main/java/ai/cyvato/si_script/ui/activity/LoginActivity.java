/*
 * Login screen using a phone number and an SMS code. One TextWatcher on both fields calls
 * refreshButtons after every edit, and that method sets the clear buttons, the get-code button and
 * the login button from the current text and countdown. Get-code checks the number against
 * tel_number_regex before posting it. Login requires the agreement toggle and posts the phone and
 * code. Replies go to SendCodeCallback and LoginCallback, and countdownTask passes countdown ticks
 * to CountdownTickTask on the UI thread.
 */
package ai.cyvato.si_script.ui.activity;

import app.callback.HttpClient;
import app.script.core.ui.task.CountdownTickTask;
import app.script.core.ui.task.LoginCallback;
import app.script.core.ui.task.SendCodeCallback;

import ai.cyvato.si_script.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {
    /**
     * Requires exactly 11 digits: a listed two-digit prefix followed by 8 digits. "13812345678"
     * matches; "12012345678" does not.
     */
    public String tel_number_regex = "^(13[0-9]|14[5-9]|15[0-3,5-9]|16[2,5,6,7]|17[0-8]|18[0-9]|19[0-3,5-9])\\d{8}$";
    /**
     * Exactly six digits: "012345" passes, while "12345" and "1234567" fail.
     */
    public String code_number_regex = "^[0-9]{6}$";
    public static final int PLACEHOLDER_INT = 0;

    public TextView titleView;
    public EditText codeInput;
    public EditText phoneInput;
    public Button getCodeButton;

    public ImageView clearCodeButton;
    public ImageView clearPhoneButton;
    public ImageView agreeIcon;
    public ImageView agreeUncheckIcon;
    public ImageView loginButton;

    /**
     * Starts false, changes only through setAgreed, and must be true before a login request is
     * sent.
     */
    public boolean agreed = false;

    public SharedPreferences devicePrefs;

    /**
     * Keeps the flag and both icons in step; the unchecked icon is hidden while agreed.
     */
    public final void setAgreed(boolean b) {
        agreed = b;
        if (agreed) {
            agreeIcon.setImageResource(R.mipmap.si_login_check);
            agreeUncheckIcon.setVisibility(View.INVISIBLE);
        } else {
            agreeIcon.setImageResource(R.mipmap.si_login_uncheck);
            agreeUncheckIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three callbacks exist, but only afterTextChanged acts, so the buttons are refreshed once
     * per completed edit.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshButtons();
        }
    };

    public final void refreshButtons() {
        String tel_str = phoneInput.getText().toString();
        String code_str = codeInput.getText().toString();

        if (TextUtils.isEmpty(tel_str)) {
            clearPhoneButton.setVisibility(View.INVISIBLE);
        } else {
            clearPhoneButton.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(code_str)) {
            clearCodeButton.setVisibility(View.INVISIBLE);
        } else {
            clearCodeButton.setVisibility(View.VISIBLE);
        }

        // Only the length is checked here, and the full regex is checked on tap. An 11-character
        // number that does not match still enables the button, but tapping it shows a toast.
        boolean telPass = tel_str.length() >= 11;
        boolean codePass = java.util.regex.Pattern.matches(code_number_regex, code_str);

        // A running countdown wins over telPass: the button stays unclickable whatever the number
        // is. A countdown of 42 puts "42s" into the si_login_code_cd format.
        if (countdown > 0) {
            getCodeButton.setText(String.format(getString(R.string.si_login_code_cd), countdown + "s"));
            getCodeButton.setClickable(false);
            getCodeButton.setBackgroundResource(R.color.transparent);
            getCodeButton.setTextColor(Color.rgb(0, 124, 255));
        } else {
            getCodeButton.setText(getString(R.string.si_login_code));
            getCodeButton.setClickable(telPass);
            getCodeButton.setBackgroundResource(telPass ? R.drawable.si_login_btn_bg : R.drawable.si_login_btn_bg_dis);
            getCodeButton.setTextColor(getResources().getColor(telPass ? R.color.text_black3 : R.color.text_black4));
        }

        // Login becomes clickable only with an 11+ character number and a six-digit code;
        // agreement is checked later, on tap.
        if (telPass && codePass) {
            loginButton.setImageResource(R.mipmap.si_login_btn_on);
            loginButton.setClickable(true);
        } else {
            loginButton.setImageResource(R.mipmap.si_login_btn_off);
            loginButton.setClickable(false);
        }
    }

    /**
     * Seconds left before another code can be requested; 0 means no cooldown.
     */
    public int countdown = 0;
    /**
     * Each run passes one tick to CountdownTickTask on the UI thread. The Runnable itself neither
     * changes countdown nor reposts itself.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new CountdownTickTask(LoginActivity.this));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        titleView = findViewById(R.id.tv_title);
        codeInput = findViewById(R.id.et_code);
        phoneInput = findViewById(R.id.et_phone);
        agreeIcon = findViewById(R.id.btn_tips);
        agreeUncheckIcon = findViewById(R.id.img_tips);
        getCodeButton = findViewById(R.id.btn_get_code);
        clearPhoneButton = findViewById(R.id.btn_clear);
        clearCodeButton = findViewById(R.id.btn_code_clear);
        loginButton = findViewById(R.id.btn_login);

        // Both fields get the phone keypad.
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        titleView.getPaint().setFakeBoldText(true);

        // Sets the icons to the unchecked state before the first refresh.
        setAgreed(false);

        phoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        // The watcher fires only on edits, so the starting button state is set by this explicit
        // call.
        refreshButtons();

        devicePrefs = activity.getSharedPreferences("device",
                MODE_PRIVATE);
    }

    public final void openWebPage(int type) {
        Intent intent = new Intent(activity, WebActivity.class);

        // Type 0 opens the user agreement and type 1 the privacy policy. Any other value starts
        // WebActivity with no extras.
        if (type == 0) {
            intent.putExtra("title", getString(R.string.si_web_title_u));
            intent.putExtra("url", "https://app.example/nfs/prompter/#/userAgreement");
        } else if (type == 1) {
            intent.putExtra("title", getString(R.string.si_web_title_p));
            intent.putExtra("url", "https://app.example/nfs/prompter/#/privacyPolicy");
        }

        startActivity(intent);
    }

    @Override
    public void onClickEvent(View v) {
        if (R.id.btn_get_code == v.getId()) {
            String phone = phoneInput.getText().toString();

            if (!java.util.regex.Pattern.matches(tel_number_regex, phone)) {
                Toast.makeText(activity, R.string.si_login_no_toast, Toast.LENGTH_LONG).show();
            } else {
                JSONObject obj = new JSONObject();
                // The code request sends the key "phoneNo", while the login request sends "phone"
                // and "captcha".
                obj.put("phoneNo", phone);
                HttpClient.getInstance().post("https://app.example:6443/prompter-manager/login/code",
                        obj.toJSONString(), new SendCodeCallback(this));
            }
        } else if (R.id.btn_login == v.getId()) {
            if (!agreed) {
                Toast.makeText(activity, R.string.si_login_tips_toast, Toast.LENGTH_LONG).show();
            } else {
                String tel_str = phoneInput.getText().toString();
                String code_str = codeInput.getText().toString();

                JSONObject obj = new JSONObject();
                obj.put("phone", tel_str);
                obj.put("captcha", code_str);
                HttpClient.getInstance().post("https://app.example:6443/prompter-manager/login/signin",
                        obj.toJSONString(), new LoginCallback(this));
            }

        } else if (R.id.btn_tips == v.getId()) {
            setAgreed(!agreed);
        } else if (R.id.tv_1 == v.getId()) {
            openWebPage(0);
        } else if (R.id.tv_3 == v.getId()) {
            openWebPage(1);
        } else if (R.id.btn_clear == v.getId()) {
            // Clearing the field fires the watcher, so refreshButtons hides this clear button
            // again.
            phoneInput.setText("");
        } else if (R.id.btn_code_clear == v.getId()) {
            codeInput.setText("");
        } else {
            // Clicks on any view not matched above go to the base handler.
            super.onClickEvent(v);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
