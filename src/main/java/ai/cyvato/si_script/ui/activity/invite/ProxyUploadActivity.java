/*
 * Collects an agent application and sends it through InviteProxyManager, which is built with this
 * activity and whose interfaces the callback methods below implement. Setup in the first onResume
 * runs an agent check, and checkAgentCallback closes the page when the user already is an agent. A
 * certificate picture comes from ChoosePicActivity or the camera once the matching permission is
 * granted (request code 1 or 0). handleFilePath shows and uploads it, and uploadPhotoCallback
 * keeps the resulting address in picUrl. Submitting checks the form, then the agent state again,
 * then the SMS code; only checkCodeCallback builds and sends the application, and
 * uploadProxySuccess moves on to the share page.
 */
package ai.cyvato.si_script.ui.activity.invite;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.common.ChoosePicActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import app.callback.InviteProxyManager;
import app.invite.proxy.listener.ProxyFileResultCallback;
import app.invite.proxy.listener.ProxyPicResultCallback;
import app.invite.proxy.listener.ProxyUploadCountdown;
import app.login.util.TimeUtils;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Application to become an agent (INTENT_PROXY_TYPE: 1 business, 2 personal): name, phone with its
 * SMS code and a certificate picture from the album or the camera. The code is checked before the
 * application is sent; a user who already is an agent can't apply.
 */
public class ProxyUploadActivity extends BaseActivity
        implements InviteProxyManager.SmsLoginView, InviteProxyManager.Callback, View.OnClickListener {

    /**
     * Application type sent as "type" in the application; 2 when the launch intent has no
     * INTENT_PROXY_TYPE.
     */
    public int proxyType;
    public InviteProxyManager manager;
    public TextView countdownText;
    /**
     * Set to 60 in sendSmsCallback; get-code taps are ignored while it is above zero.
     */
    public int countdown;
    // where the camera writes its picture
    public String filePath;
    // address of the uploaded certificate picture
    public String picUrl;
    /**
     * True from onCreate until the first onResume has wired the views, so returning to the page
     * neither builds a second manager nor repeats the agent check.
     */
    public boolean needInit = true;

    /**
     * Both launchers are registered while the activity object is constructed, because the result
     * API requires registration before the activity is started; they can't move into onClick or
     * permissionsGet.
     */
    public ActivityResultLauncher<Intent> pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProxyPicResultCallback(this));
    public ActivityResultLauncher<Intent> captureLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProxyFileResultCallback(this));

    /** One countdown tick, run on the UI thread. */
    public static class CountdownRunnable implements Runnable {
        public final ProxyUploadActivity activity;

        public CountdownRunnable(ProxyUploadActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.runOnUiThread(new ProxyUploadCountdown(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_upload);
        setStatueBarMode(false);
        needInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needInit) {
            proxyType = getIntent().getIntExtra("INTENT_PROXY_TYPE", 2);
            manager = new InviteProxyManager(this, this, this);
            GeneralTitleLayout titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(this::finish);
            countdownText = findViewById(R.id.tv_get_code);
            countdownText.setOnClickListener(this);
            findViewById(R.id.tv_album).setOnClickListener(this);
            findViewById(R.id.tv_take_photo).setOnClickListener(this);
            findViewById(R.id.tv_submit).setOnClickListener(this);
            manager.checkAgent(false);
            needInit = false;
        }
    }

    /**
     * Trimmed text of an EditText, so a field holding only spaces counts as empty in the checks
     * below.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // A tap goes on only when TouchUtil.isFastClick returns true; otherwise it is dropped.
        if (!TouchUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            // a running countdown blocks another code
            if (countdown > 0) return;
            if (TextUtils.isEmpty(text(R.id.et_phone))) {
                MediaUtil.showToast(getString(R.string.tv_proxy_upload_form_empty));
                return;
            }
            manager.sendSmsCode(text(R.id.et_phone));
        } else if (id == R.id.tv_album) {
            // Request code 1 stands for the album and 0 for the camera; permissionsGet branches on
            // these two values.
            requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else if (id == R.id.tv_take_photo) {
            requestPermission(new String[]{Manifest.permission.CAMERA}, 0);
        } else if (id == R.id.tv_submit) {
            // The checks run in order: all three text fields, then the uploaded picture, then the
            // agent check on the server. picUrl is empty before any picture and also while an
            // upload is still running, since handleFilePath clears it.
            if (TextUtils.isEmpty(text(R.id.et_name)) || TextUtils.isEmpty(text(R.id.et_phone))
                    || TextUtils.isEmpty(text(R.id.et_code))) {
                MediaUtil.showToast(getString(R.string.tv_proxy_upload_form_empty));
            } else if (TextUtils.isEmpty(picUrl)) {
                MediaUtil.showToast(getString(R.string.tv_proxy_upload_pic_empty));
            } else {
                // True marks this as a submit; checkAgentCallback goes on to the code check only
                // when submit is true.
                manager.checkAgent(true);
            }
        }
    }

    @Override
    public void permissionsGet(boolean isAllGet, int requestCode) {
        super.permissionsGet(isAllGet, requestCode);
        // Any refusal, for the album or the camera, shows the same storage-permission toast and
        // launches nothing.
        if (!isAllGet) {
            MediaUtil.showToast(getString(R.string.tv_read_sd_permission_deny));
        } else if (requestCode == 1) {
            pickLauncher.launch(new Intent(activity, ChoosePicActivity.class));
        } else if (requestCode == 0) {
            // Photos go to a proxy folder under the external cache, which is created on first use.
            File dir = new File(activity.getExternalCacheDir(), "proxy");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The timestamped name keeps each shot in its own file. filePath holds the same path
            // the Uri below points to, because a capture with EXTRA_OUTPUT writes the file and
            // returns no path of its own.
            filePath = dir.getAbsolutePath() + File.separator + TimeUtils.createTimestampName("proxy_", ".jpg");
            // The authority, the package name plus ".provider", has to match a FileProvider
            // declared in the manifest, or getUriForFile fails.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), activity.getPackageName() + ".provider", new File(filePath));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            captureLauncher.launch(intent);
        }
    }

    /** Shows the chosen picture and uploads it. */
    public void handleFilePath(String path) {
        // Glide is given the application object as its context, so this load is not tied to this
        // activity's lifecycle.
        Glide.with(SiScript.instance).load(path).into((ImageView) findViewById(R.id.img_license));
        // Clearing picUrl first means a submit made before uploadPhotoCallback fails with the
        // picture-empty toast instead of sending the previous picture's address.
        picUrl = null;
        manager.uploadPhoto("license", path);
    }

    @Override
    public void sendSmsCallback() {
        // Starts the wait that blocks new codes; the first tick is posted to messageHandler and
        // runs through CountdownRunnable on the UI thread.
        countdown = 60;
        messageHandler.post(new CountdownRunnable(this));
    }

    @Override
    public void checkCodeCallback() {
        // The field values are read now, after the code has passed, so edits made after the submit
        // tap are the ones sent; licenseUrl is the address stored by uploadPhotoCallback.
        JSONObject apply = new JSONObject();
        apply.put("type", proxyType);
        apply.put("name", text(R.id.et_name));
        apply.put("phone", text(R.id.et_phone));
        apply.put("licenseUrl", picUrl);
        manager.uploadProxyApply(apply);
    }

    @Override
    public void checkAgentCallback(boolean submit, boolean isAgent) {
        // An agent is turned away whichever check asked. A non-agent goes on only for a submit;
        // the onResume check, with submit false, does nothing more.
        if (isAgent) {
            MediaUtil.showToast(getString(R.string.tv_proxy_already_agent));
            finish();
        } else if (submit) {
            manager.checkVerifyCode(text(R.id.et_phone), text(R.id.et_code));
        }
    }

    @Override
    public void uploadPhotoCallback(String key, String path) {
        // The key is not looked at; the only upload this page starts is the license picture.
        picUrl = path;
    }

    /** The application is under review now: the share page shows that state. */
    @Override
    public void uploadProxySuccess() {
        // The status is passed as INTENT_PROXY_CHECK_STATUS 1, and this page closes so that back
        // does not return to the form.
        Intent intent = new Intent(activity, NewShareActivity.class);
        intent.putExtra("INTENT_PROXY_CHECK_STATUS", 1);
        startActivity(intent);
        finish();
    }
}
