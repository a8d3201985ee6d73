/*
 * Second step of deleting the account: shows the stored phone number with its middle digits hidden
 * and takes a verification code. Clicks on the back, send-code, start and clear views are all
 * handled by DelTel2ClickListener instances, and PhoneCodeTextWatcher watches the code input. Work
 * finishing on other threads can return to the main thread through runOnView. onDestroy cancels
 * any running countdown.
 */
package ai.cyvato.si_script.ui.activity;

import app.common.core.ui.listener.PhoneCodeTextWatcher;
import app.common.core.ui.listener.DelTel2ClickListener;
import app.ui.dialog.ConfirmDialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 注销账号
 */
public class DelTel2Activity extends BaseActivity {

    /**
     * 通过标题栏在主线程执行
     */
    public static void runOnView(DelTel2Activity activity, Runnable runnable) {
        // Posts through the title view's message queue, so the runnable runs on the main thread;
        // before onCreate sets titleView the runnable is dropped.
        TextView titleView = activity.titleView;
        if (titleView != null) {
            titleView.post(runnable);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_del_tel2);
        titleView = findViewById(R.id.tv_title);
        phoneView = findViewById(R.id.tv_tel);
        codeEdit = findViewById(R.id.et_code);
        sendCodeView = findViewById(R.id.tv_send_code);
        countdownView = findViewById(R.id.tv_countdown);
        startView = findViewById(R.id.tv_start);
        clearView = findViewById(R.id.img_clear);
        findViewById(R.id.iv_back).setOnClickListener(new DelTel2ClickListener(this));
        sendCodeView.setOnClickListener(new DelTel2ClickListener(this));
        startView.setOnClickListener(new DelTel2ClickListener(this));
        clearView.setOnClickListener(new DelTel2ClickListener(this));
        codeEdit.addTextChangedListener(new PhoneCodeTextWatcher(this));
        sendCodeView.setOnClickListener(new DelTel2ClickListener(this));
        titleView.setText(R.string.tv_del_account);
        phone = SiScript.getPreferences().getString("phone", "");
        // Only numbers longer than seven characters are shown: for the 11-digit 12345678901 the
        // text receives 123 and 8901, hiding the four digits in between. Shorter or missing values
        // leave the layout's text as it is.
        if (null != phone && phone.length() > 7) {
            String content = getString(R.string.tv_change_tel_content, phone.substring(0, 3), phone.substring(7));
            phoneView.setText(content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            // Cancelling stops further countdown callbacks from touching views of a destroyed
            // activity; the field is cleared afterwards.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // 标题栏-标题
    public TextView titleView;
    // 主界面-手机号
    public String phone;
    public TextView phoneView;
    // 主界面-请输入验证码
    public EditText codeEdit;
    // 主界面-发送验证码
    public TextView sendCodeView;
    // 主界面-验证码-倒计时
    public CountDownTimer countDownTimer;
    public TextView countdownView;
    // 主界面-开始
    public TextView startView;
    // 主界面-清空
    public View clearView;
    // 弹窗-确认
    public ConfirmDialog confirmDialog;
    // 数值-0
    public static final int defaultValue = 0;
}
