/*
 * Second step of changing the phone: the user enters a new number and a code. The first onResume
 * after onCreate wires the views, sends taps on send, start and both clear icons to
 * ChangeTel2ClickListener, and attaches one text watcher to each input. It then calls
 * updateSendButton and updateStartButton, which redraw the controls from the current text and are
 * public so other code can call them again. countDownTimer is not created here, but onDestroy
 * cancels and clears it. postOnTitle runs work on the UI thread through the title view.
 */
package ai.cyvato.si_script.ui.activity.setting;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.setting.listener.ChangeTel2ClickListener;
import app.script.base.ui.listener.setting.ChangeTel2CodeWatcher;
import app.script.base.ui.listener.setting.ChangeTel2TelWatcher;

import androidx.core.content.ContextCompat;

//修改手机号码
public class ChangeTel2Activity extends BaseActivity {

    public static final int TAG_UNUSED_INT = 0;
    public GeneralTitleLayout titleLayout;
    public TextView startButton;
    public TextView sendCodeView;
    public TextView countdownView;
    public EditText codeEdit;
    public View clearCodeView;
    public EditText telEdit;
    public View clearTelView;
    public CountDownTimer countDownTimer;
    public boolean needsInit = true; // 执行 onResume() 时判断是否需要执行 初始化 操作

    /**
     * Assigning the title to a RelativeLayout works because GeneralTitleLayout is a
     * RelativeLayout. The runnable is dropped before the first onResume has found the title.
     */
    public static void postOnTitle(ChangeTel2Activity activity, Runnable runnable) {
        RelativeLayout titleLayout = activity.titleLayout;
        if (titleLayout != null) {
            titleLayout.post(runnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_tel2);
        needsInit = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops a running countdown, so its callbacks no longer fire against the destroyed views.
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
            TextView telView = findViewById(R.id.tv_tel);
            codeEdit = findViewById(R.id.et_code);
            sendCodeView = findViewById(R.id.tv_send_code);
            countdownView = findViewById(R.id.tv_countdown);
            startButton = findViewById(R.id.tv_start);
            clearCodeView = findViewById(R.id.img_clear);
            clearTelView = findViewById(R.id.img_clear_tel);
            telEdit = findViewById(R.id.et_tel);
            sendCodeView.setOnClickListener(new ChangeTel2ClickListener(this));
            startButton.setOnClickListener(new ChangeTel2ClickListener(this));
            clearCodeView.setOnClickListener(new ChangeTel2ClickListener(this));
            clearTelView.setOnClickListener(new ChangeTel2ClickListener(this));

            telEdit.addTextChangedListener(new ChangeTel2TelWatcher(this));
            codeEdit.addTextChangedListener(new ChangeTel2CodeWatcher(this));
            // A View keeps one click listener, so this new instance replaces the one set on
            // sendCodeView above.
            sendCodeView.setOnClickListener(new ChangeTel2ClickListener(this));
            // Sets the initial faded or active look before the user types; the watchers attached
            // above do not fire for text that is already there.
            updateSendButton();
            updateStartButton();
            needsInit = false;
        }
    }

    /**
     * Uses the active drawable only when the number is exactly 11 characters long; for example, 10
     * or 12 characters give the faded stroke drawable.
     */
    public final void updateSendButton() {
        sendCodeView.setBackground(activity.getDrawable(
                11 == telEdit.getText().toString().length() ?
                        R.drawable.shape_corners_15_stroke_4349a9_solid_fff :
                        R.drawable.shape_corners_15_stroke_334349a9_solid_fff));
        // The text color follows the same length rule as the background, so the two always match.
        sendCodeView.setTextColor(ContextCompat.getColor(activity, 11 == telEdit.getText().toString().length()
                ? R.color.main_txt
                : R.color.color_334349a9));
    }

    /**
     * Besides the start button, this also shows each clear icon only when its field has text.
     * INVISIBLE keeps the icon's space so the layout does not shift. The start button gets the
     * enabled background only when the code is 6 characters and the number is 11; for example, a
     * number of 11 and a code of 5 give the disabled one. Only the background changes here, not
     * whether the button can be clicked.
     */
    public final void updateStartButton() {
        clearTelView.setVisibility(telEdit.getText().toString().length() > 0 ?
                View.VISIBLE : View.INVISIBLE);
        clearCodeView.setVisibility(codeEdit.getText().toString().length() > 0 ?
                View.VISIBLE : View.INVISIBLE);
        startButton.setBackground(activity.getDrawable(
                6 == codeEdit.getText().toString().length() &&
                        11 == telEdit.getText().toString().length() ?
                        R.drawable.bg_digital_man_bottom_button :
                        R.drawable.bg_digital_man_bottom_button_disable));
    }

}
