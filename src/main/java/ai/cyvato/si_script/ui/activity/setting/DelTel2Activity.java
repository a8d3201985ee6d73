/*
 * Screen for deleting the phone with a code: it shows the stored number with its middle part
 * hidden, preceded by a prefix taken from the user info. The first onResume after onCreate wires
 * send, start and clear to DelTel2ClickListener and attaches DelTel2InputWatcher to the code
 * input. helper and countDownTimer are public fields that this class does not assign. onDestroy
 * cancels and clears the timer, and postOnTitle posts work to the UI thread through the title
 * view.
 */
package ai.cyvato.si_script.ui.activity.setting;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.dialog.ConfirmDialog;
import app.setting.listener.DelTel2ClickListener;
import app.setting.listener.DelTel2InputWatcher;
import app.media.MediaUtil;

//删除电话号码

public class DelTel2Activity extends BaseActivity {

    public static final int TAG_UNUSED_INT = 0;
    public GeneralTitleLayout titleLayout;
    public TextView startButton;
    public TextView sendCodeView;
    public TextView countdownView;
    public EditText codeEdit;
    public View clearView;
    public CountDownTimer countDownTimer;
    public ConfirmDialog helper;
    public boolean needsInit = true; // 执行 onResume() 时判断是否需要执行 初始化 操作
    public String phone;
    public TextView telView;

    /**
     * The runnable is dropped before the title is found in the first onResume.
     */
    public static void postOnTitle(DelTel2Activity activity, Runnable runnable) {
        RelativeLayout titleLayout = activity.titleLayout;
        if (titleLayout != null) {
            titleLayout.post(runnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_tel2);
        needsInit = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops any running countdown so its callbacks cannot run against the destroyed screen.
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
            sendCodeView.setOnClickListener(new DelTel2ClickListener(this));
            startButton.setOnClickListener(new DelTel2ClickListener(this));
            clearView.setOnClickListener(new DelTel2ClickListener(this));

            codeEdit.addTextChangedListener(new DelTel2InputWatcher(this));
            // Replaces the listener set on sendCodeView earlier, since a View holds one click
            // listener.
            sendCodeView.setOnClickListener(new DelTel2ClickListener(this));

            phone = SiScript.getDeviceSharedPreferences().getString("phone", "");
            // The user info nickname is used as the prefix, and "86" is used when it is null or
            // empty.
            String code = MediaUtil.getUserInfo().nickname;
            if (phone != null && phone.length() > 7) {
                //手机号码把中间4位隐藏
                telView.setText(getString(R.string.tv_change_tel_content2, TextUtils.isEmpty(code) ? "86" : code, phone.substring(0, 3), phone.substring(7)));
            }
            needsInit = false;
        }
    }


}
