/*
 * Screen for entering a phone number and a verification code. Clicks on back, send-code, start and
 * the two clear icons all go to ChangeTel2ClickListener instances, and edits to the inputs go to
 * TelTextWatcher and CodeTextWatcher. updateSendCodeButton and updateStartButton restyle the
 * buttons from the input lengths, onDestroy cancels countDownTimer, and postToTitle lets other
 * code run a Runnable on the UI thread through the title view.
 */
package ai.cyvato.si_script.ui.activity;

import app.shared.module.ui.action.ChangeTel2ClickListener;
import app.shared.module.ui.action.CodeTextWatcher;
import app.shared.module.ui.action.TelTextWatcher;

import ai.cyvato.si_script.R;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ChangeTel2Activity extends BaseActivity {
    public static final int NO_FLAG = 0;
    public TextView titleText;
    public TextView sendCodeButton;
    public TextView countdownText;
    public TextView startButton;
    public EditText telInput;
    public EditText codeInput;
    public View clearTelButton;
    public View clearCodeButton;

    /**
     * Cancelled and cleared in onDestroy, so a countdown that is still running stops when the
     * screen goes away.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_tel2);
        titleText = findViewById(R.id.tv_title);
        TextView currentTelText = findViewById(R.id.tv_tel);
        codeInput = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.tv_send_code);
        countdownText = findViewById(R.id.tv_countdown);
        startButton = findViewById(R.id.tv_start);
        clearCodeButton = findViewById(R.id.img_clear);
        clearTelButton = findViewById(R.id.img_clear_tel);
        telInput = findViewById(R.id.et_tel);
        findViewById(R.id.iv_back).setOnClickListener(new ChangeTel2ClickListener(this));
        sendCodeButton.setOnClickListener(new ChangeTel2ClickListener(this));
        startButton.setOnClickListener(new ChangeTel2ClickListener(this));
        clearCodeButton.setOnClickListener(new ChangeTel2ClickListener(this));
        clearTelButton.setOnClickListener(new ChangeTel2ClickListener(this));

        telInput.addTextChangedListener(new TelTextWatcher(this));
        codeInput.addTextChangedListener(new CodeTextWatcher(this));
        sendCodeButton.setOnClickListener(new ChangeTel2ClickListener(this));

        // Runs once with both inputs empty, so at first both clear icons are INVISIBLE and both
        // buttons have their disabled look.
        updateSendCodeButton();
        updateStartButton();
        titleText.setText(R.string.tv_change_tel);

    }

    /**
     * A clear icon is visible only while its field has text; INVISIBLE keeps the icon's space in
     * the layout. The start button gets the active background only when the code is exactly 6
     * characters and the phone exactly 11; for example 11 and 5 keeps the disabled look. Only the
     * background changes here.
     */
    public final void updateStartButton() {
        clearTelButton.setVisibility(telInput.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        clearCodeButton.setVisibility(codeInput.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        startButton.setBackground(context.getDrawable((6 == codeInput.getText().toString().length() && 11 == telInput.getText().toString().length()) ? R.drawable.bg_digital_man_bottom_button : R.drawable.bg_digital_man_bottom_button_disable));
    }
    /**
     * Exactly 11 characters in the phone field gives the solid stroke and the main text colour;
     * any other length gives the faded stroke and colour.
     */
    public final void updateSendCodeButton() {
        sendCodeButton.setBackground(context.getDrawable(11 == telInput.getText().toString().length() ? R.drawable.shape_corners_15_stroke_4349a9_solid_fff : R.drawable.shape_corners_15_stroke_334349a9_solid_fff));
        sendCodeButton.setTextColor(ContextCompat.getColor(context, 11 == telInput.getText().toString().length() ?R.color.main_txt:R.color.color_334349a9));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * View.post queues the runnable on the UI thread; nothing is posted while titleText is still
     * null, before onCreate has bound it.
     */
    public static void postToTitle(ChangeTel2Activity activity, Runnable runnable) {
        if (activity.titleText != null) {
            activity.titleText.post(runnable);
        }
    }
}
