/*
 * Share screen: onCreate binds the views and gives each clickable view its own ShareClickListener
 * wrapping this activity, then builds a SharePresenter from the inherited context and activity.
 * Each onResume asks HttpClient for the user's share code with an empty parameter map and passes
 * the reply to a ShareCodeCallback built from that presenter and its activity. A text watcher on
 * the phone field switches the clear icon and the bind button's background. copyToClipboard is the
 * shared helper for putting text on the clipboard and showing a tip.
 */
package ai.cyvato.si_script.ui.activity;

import app.callback.HttpClient;
import app.main.module.ui.activity.ShareClickListener;
import app.main.module.ui.dialog.ShareDialog;
import app.media.MediaUtil;
import app.main.module.util.ShareCodeCallback;
import app.main.module.util.SharePresenter;

import ai.cyvato.si_script.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

public class ShareActivity extends BaseActivity implements SharePresenter.ShareView {
    public static final int defaultFlag = 0;

    public TextView titleView, numView, rightTitleView, codeView, otherNumView, bindView, bindOtherView;
    public EditText phoneEdit;//手机号
    public ImageView headImage, numClearImage, copyImage;
    public ConstraintLayout noBindLayout, bindLayout;//绑定关系页面
    public SharePresenter sharePresenter;
    public ShareDialog shareData;
    public String shareCode, shareLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        titleView = findViewById(R.id.tv_title);
        numView = findViewById(R.id.tv_num);
        rightTitleView = findViewById(R.id.tv_right_title);
        codeView = findViewById(R.id.tv_code);
        otherNumView = findViewById(R.id.tv_other_num);
        bindView = findViewById(R.id.tv_bind);
        bindOtherView = findViewById(R.id.tv_bind_other);
        phoneEdit = findViewById(R.id.et_phone_num);
        noBindLayout = findViewById(R.id.cl_nobind_view);
        bindLayout = findViewById(R.id.cl_bind_view);
        headImage = findViewById(R.id.iv_personal_head);
        copyImage = findViewById(R.id.iv_share_copy);
        numClearImage = findViewById(R.id.iv_num_clear);

        titleView.setText(R.string.tv_share_title);
        rightTitleView.setText(R.string.tv_share_right_title);
        //点击事件
        findViewById(R.id.iv_back).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.tv_person_invited).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.tv_share_immediate).setOnClickListener(new ShareClickListener(this));
        codeView.setOnClickListener(new ShareClickListener(this));
        numClearImage.setOnClickListener(new ShareClickListener(this));
        bindView.setOnClickListener(new ShareClickListener(this));
        rightTitleView.setOnClickListener(new ShareClickListener(this));
        copyImage.setOnClickListener(new ShareClickListener(this));

        // The watcher is a field initializer, so it already exists by the time onCreate runs and
        // attaches it.
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        //数据请求
        sharePresenter = new SharePresenter(context, activity, this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // request the user's share code
        SharePresenter presenter = sharePresenter;
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().request("https://prompter.example/prompter-manager/shareCode/getShareCode", params,
                new ShareCodeCallback(presenter, presenter.activity));
    }

    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

        // The text is not trimmed, so whitespace alone counts as input and shows the clear icon.
        // Empty text uses GONE, which collapses the icon's space, and restores the bind
        // background.
        @Override public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                numClearImage.setVisibility(View.VISIBLE);
                bindView.setBackground(context.getDrawable(R.drawable.bg_radius_white_6));
            } else {
                numClearImage.setVisibility(View.GONE);
                bindView.setBackground(context.getDrawable(R.drawable.bg_share_tv_bind));
            }
        }
    };

    /**
     * 复制内容到系统剪切板
     */
    public final void copyToClipboard(String content, String tip) {
        Log.d("ShareActivityTag", "copyContentToClipboard: " + content);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is only the clip's description; the copied text is content.
        ClipData clip = ClipData.newPlainText("Label", content);
        // Setting the primary clip replaces whatever was on the clipboard before.
        clipboard.setPrimaryClip(clip);
        // The tip is shown right after the copy.
        MediaUtil.show(tip);
    }

}
