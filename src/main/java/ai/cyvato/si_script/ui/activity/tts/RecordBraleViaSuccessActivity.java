/*
 * Final step after recording: it collects a name and a gender choice, then commits the recorded
 * audio through BraleViaDialogController with CommitAudioCallback. onCreate only sets the layout,
 * and onResume binds views once and reads the audio id array and the bean from the intent.
 * NameTextWatcher and RecordSuccessClickListener call back into this activity, and updateButtons
 * restyles the controls from the name length and the radio state.
 */
package ai.cyvato.si_script.ui.activity.tts;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.audio.pkg.CommitAudioCallback;
import app.script.core.ui.activity.tts.NameTextWatcher;
import app.script.core.ui.activity.tts.RecordSuccessClickListener;
import app.callback.BraleViaDialogController;
import app.ui.dialog.ConfirmDialog;

public class RecordBraleViaSuccessActivity extends BaseActivity{
    public static final int DEFAULT_VALUE = 0;
    public MakeBraleViaBean braleViaBean;
    /**
     * Stays null when the intent has no audio list extra.
     */
    public int[] audioIds;
    public GeneralTitleLayout titleLayout;
    public EditText nameEdit;
    public ImageView clearButton;
    public RadioButton maleButton,femaleButton;
    public TextView startButton;
    public BraleViaDialogController startHelper;
    /**
     * Makes the onResume setup run once per instance; onCreate sets it back to true.
     */
    public boolean needsInit = true;
    public ConfirmDialog tipDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_audio_pkg_success);
        needsInit = true;
    }


    /**
     * An empty name gives the dimmed start background and an invisible clear button, which still
     * keeps its layout space. The checked radio button is drawn bold and the other normal.
     */
    public final void updateButtons() {
        final String text = nameEdit.getText().toString();
        startButton.setBackground(getResources().getDrawable(text.length() > DEFAULT_VALUE ? R.drawable.bg_digital_man_bottom_button : R.drawable.shape_corners_6_solid_4c4349a9, null));
        clearButton.setVisibility(text.length() > DEFAULT_VALUE ? View.VISIBLE : View.INVISIBLE);
        maleButton.setTypeface(null, maleButton.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
        femaleButton.setTypeface(null, femaleButton.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsInit){
            titleLayout = findViewById(R.id.layout_title);
            // The title back action finishes without any confirmation.
            titleLayout.setClickListener(this::finish);
            nameEdit = findViewById(R.id.et_name);
            clearButton = findViewById(R.id.tv_clear);
            RadioGroup genderRadioGroup = findViewById(R.id.rg_gender);
            maleButton = findViewById(R.id.rb_gender_male);
            femaleButton = findViewById(R.id.rb_gender_female);

            startButton = findViewById(R.id.tv_start);

            clearButton.setOnClickListener(new RecordSuccessClickListener(RecordBraleViaSuccessActivity.this));
            startButton.setOnClickListener(new RecordSuccessClickListener(RecordBraleViaSuccessActivity.this));
            nameEdit.addTextChangedListener(new NameTextWatcher(RecordBraleViaSuccessActivity.this));
            // Sets the initial styles before any text is typed.
            updateButtons();
            if (getIntent() != null) {
                if (getIntent().getIntArrayExtra("INTENT_KEY_RECORD_MY_AUDIO_PKG_AUDIO_LIST") != null) {
                    audioIds = getIntent().getIntArrayExtra("INTENT_KEY_RECORD_MY_AUDIO_PKG_AUDIO_LIST");
                }
                if (getIntent().getSerializableExtra("INTENT_KEY_RECORD_MY_AUDIO_PKG_BEAN") instanceof MakeBraleViaBean) {
                    braleViaBean = (MakeBraleViaBean) getIntent().getSerializableExtra("INTENT_KEY_RECORD_MY_AUDIO_PKG_BEAN");
                }
            }
            // Built after the extras so the commit callback can use audioIds and braleViaBean.
            startHelper = new BraleViaDialogController(activity, startButton, new CommitAudioCallback(RecordBraleViaSuccessActivity.this));
            needsInit = false;
        }
    }


}
