/*
 * Screen where the user names a custom item and chooses between recording with the camera and
 * uploading a video file. The name field goes through StripBlankInputFilter and a 10-character
 * limit; its clear button follows the text, and its layout's selected state follows focus. The
 * camera button validates the name and calls Listener.onStart with the name alone. The file button
 * validates the name and asks for storage permission; on grant, it opens ChooseVideoActivity,
 * whose result ChooseVideoResultListener turns into the two-argument onStart. The upload option is
 * shown only for packages whose level is not LOW.
 */
package app.fenrotec;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.video.ChooseVideoBean;
import ai.cyvato.si_script.bean.video.ChooseVideoEnum;
import ai.cyvato.si_script.bean.video.ChooseVideoSizeBean;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseVideoActivity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.carousel.BaseFragment;
import app.login.util.TimeUtils;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import app.push.AnalysisUtils;
import app.script.view.StripBlankInputFilter;

import java.util.ArrayList;

public class CustomAiNameFragment extends BaseFragment implements View.OnClickListener {

    public EditText nameEdit;
    public ImageView clearButton;
    public LinearLayout nameLayout;
    public View uploadLayout;
    /**
     * May be null; both click paths and the picker result check it before calling.
     */
    public Listener listener;
    /**
     * When null, the upload option is hidden and the picker's time limits are left unset.
     */
    public DigitalPkg digitalPkg;
    public View rootView;

    /**
     * Registered during construction; the picker's result goes to ChooseVideoResultListener.
     */
    public ActivityResultLauncher<Intent> chooseVideoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChooseVideoResultListener(this));


    public static final int defaultValue = 0;

    /**
     * Android recreates fragments through the no-argument constructor, so after recreation
     * listener and digitalPkg are null.
     */
    public CustomAiNameFragment(Listener listener, DigitalPkg packageInfo) {
        super();
        this.listener = listener;
        digitalPkg=packageInfo;
    }

    public CustomAiNameFragment() {
        super();
    }

    public final void refreshClearButton() {
        // Shown only when the field has any text; INVISIBLE keeps the button's space in the
        // layout.
        int visible = nameEdit.getText().toString().length() > 0 ? View.VISIBLE : View.INVISIBLE;
        clearButton.setVisibility(visible);
    }

    @Override
    public void onPermissionResult(boolean permissionResult, int requestCode) {
        if (permissionResult) {
            // Request code 0 is the one the upload-file button passes to askPermissions.
            if (requestCode == 0) {
                Intent it = new Intent(activity, ChooseVideoActivity.class);
                ChooseVideoBean chooseVideoBean = new ChooseVideoBean();
                chooseVideoBean.setType(ChooseVideoEnum.RECORD_BY_VIDEO);
                if(digitalPkg!=null){//避免出现bug：套餐信息null报错
                    DigitalTypeEnum digitalTypeEnum = DigitalTypeEnum.getDigitalTypeEnum(digitalPkg.packageLevel);
                    // HIGH, HIGH2 and EXPERIENCE packages get limits of 60 to 300; every other
                    // level gets 30 to 120.
                    chooseVideoBean.setMaxTime(digitalTypeEnum == DigitalTypeEnum.HIGH || digitalTypeEnum == DigitalTypeEnum.HIGH2 || digitalTypeEnum == DigitalTypeEnum.EXPERIENCE ? 300 : 120);
                    chooseVideoBean.setMinTime(digitalTypeEnum == DigitalTypeEnum.HIGH || digitalTypeEnum == DigitalTypeEnum.HIGH2 || digitalTypeEnum == DigitalTypeEnum.EXPERIENCE ? 60 : 30);
                }

                // The picker is offered portrait 9:16 and landscape 16:9 proportions, with a
                // minimum width of 720.
                ArrayList<ChooseVideoSizeBean> sizes = new ArrayList<>();
                ChooseVideoSizeBean portraitSize = new ChooseVideoSizeBean();
                portraitSize.setMProportionWidth(9);
                portraitSize.setMProportionHeight(16);
                sizes.add(portraitSize);
                ChooseVideoSizeBean landscapeSize = new ChooseVideoSizeBean();
                landscapeSize.setMProportionWidth(16);
                landscapeSize.setMProportionHeight(9);
                sizes.add(landscapeSize);

                chooseVideoBean.setSizes(sizes);
                chooseVideoBean.setMMinWidth(720);

                it.putExtra("INTENT_CHOOSE_VIDEO_BEAN", chooseVideoBean);
                chooseVideoLauncher.launch(it,null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The click is ignored unless TouchUtil.isFastClick returns true.
        if (!TouchUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_clear) {
            nameEdit.setText("");
        } else if (id == R.id.img_record_by_file) {
            // A name that is empty after trimming is rejected before TimeUtils.isValidName is
            // consulted.
            if (nameEdit.getText().toString().trim().equals("")) {
                MediaUtil.showToast(this.getString(R.string.tv_train_video_name_empty));
                return;
            }
            if (!TimeUtils.isValidName(nameEdit.getText().toString().trim())) {
                MediaUtil.showToast(this.getString(R.string.tv_digital_online_upload_tip));
                return;
            }
            // The picker is not opened here; onPermissionResult opens it once storage access is
            // granted.
            this.askPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);

        } else if (id == R.id.img_record_by_camera) {

            // The event is sent before validation, so it also counts taps that are rejected.
            AnalysisUtils.onEvent(activity, "digital_custom_btn_create_video");

            if (nameEdit.getText().toString().trim().equals("")) {
                MediaUtil.showToast(this.getString(R.string.tv_train_video_name_empty));
                return;
            }
            if (!TimeUtils.isValidName(nameEdit.getText().toString().trim())) {
                MediaUtil.showToast(this.getString(R.string.tv_digital_online_upload_tip));
                return;
            }

            if (listener == null) {
                return;
            }
            // Passes the untrimmed text, although validation used the trimmed text.
            listener.onStart(nameEdit.getText().toString());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_custom_ai_name, container, false);
        nameEdit = rootView.findViewById(R.id.et_name);
        clearButton = rootView.findViewById(R.id.tv_clear);
        nameLayout = rootView.findViewById(R.id.layout_name);
        uploadLayout = rootView.findViewById(R.id.layout_upload_file);
        // All three buttons share onClick, which tells them apart by view id.
        clearButton.setOnClickListener(this);
        rootView.findViewById(R.id.img_record_by_file).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.img_record_by_camera).setOnClickListener(this::onClick);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") from the clear button, so the
                // button hides itself.
                refreshClearButton();
            }
        });

        // Sets the initial visibility before any edit happens.
        refreshClearButton();

        InputFilter inputFilter = new StripBlankInputFilter();
        // Filters apply in order: StripBlankInputFilter first, then the 10-character limit.
        nameEdit.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});
        nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
        if (digitalPkg != null) {
            // Only the LOW level hides the upload option.
            uploadLayout.setVisibility(DigitalTypeEnum.getDigitalTypeEnum(digitalPkg.packageLevel) == DigitalTypeEnum.LOW ? View.GONE : View.VISIBLE);
        } else {
            uploadLayout.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * onStart(name) serves the camera path; onStart(name, uploadVideoPath) serves the file path
     * with the chosen video.
     */
    public interface Listener {
        void onStart(String name);

        void onStart(String name, String uploadVideoPath);
    }

}
