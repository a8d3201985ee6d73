/*
 * First step of changing the phone: shows the stored number with its middle part hidden and a code
 * input. The first onResume after onCreate wires the back button, sends taps on send, start and
 * clear to ChangeTelClickListener, and attaches ChangeTelTextWatcher to the code input. It keeps
 * phone and telView as public fields for those helpers. onDestroy cancels and clears any countdown
 * timer set on this activity, and postOnTitle posts work to the UI thread through the title view.
 */
package ai.cyvato.si_script.ui.activity.setting;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.setting.listener.ChangeTelClickListener;
import app.setting.listener.ChangeTelTextWatcher;

public class ChangeTelActivity extends BaseActivity {

    public static final int TAG_UNUSED_INT = 0;
    public GeneralTitleLayout titleLayout;
    public TextView startButton;
    public TextView sendCodeView;
    public TextView countdownView;
    public EditText codeEdit;
    public View clearView;
    public CountDownTimer countDownTimer;
    public boolean needsInit = true; // 执行 onResume() 时判断是否需要执行 初始化 操作
    /**
     * Read from the device preferences with "" as the default, and set only during the first
     * onResume.
     */
    public String phone;
    public TextView telView;

    /**
     * The runnable is dropped while titleLayout is still null, which is the case before the first
     * onResume.
     */
    public static void postOnTitle(ChangeTelActivity activity, Runnable runnable) {
        RelativeLayout titleLayout = activity.titleLayout;
        if (titleLayout != null) {
            titleLayout.post(runnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_tel);
        needsInit = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops the countdown's callbacks from touching the views after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsInit) {

            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(() -> {
                finish();
            });
            telView = findViewById(R.id.tv_tel);
            codeEdit = findViewById(R.id.et_code);
            sendCodeView = findViewById(R.id.tv_send_code);
            countdownView = findViewById(R.id.tv_countdown);
            startButton = findViewById(R.id.tv_start);
            clearView = findViewById(R.id.img_clear);
            sendCodeView.setOnClickListener(new ChangeTelClickListener(this));
            startButton.setOnClickListener(new ChangeTelClickListener(this));
            clearView.setOnClickListener(new ChangeTelClickListener(this));

            codeEdit.addTextChangedListener(new ChangeTelTextWatcher(this));
            // Replaces the click listener set on sendCodeView a few lines above, since a View
            // keeps only one.
            sendCodeView.setOnClickListener(new ChangeTelClickListener(this));

            phone = SiScript.getDeviceSharedPreferences().getString("phone", "");
            // For example, "12345678901" is shown as "123" and "8901" placed in the template.
            // Numbers of 7 characters or fewer leave telView with its layout text.
            if (phone != null && phone.length() > 7) {
                //手机号码把中间4位隐藏
                telView.setText(getString(R.string.tv_change_tel_content, phone.substring(0, 3), phone.substring(7)));
            }
            needsInit = false;
        }
    }

}
