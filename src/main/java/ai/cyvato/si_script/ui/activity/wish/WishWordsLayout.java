/*
 * Shows the user's wish text and lets it be edited, saved and used to make a video. bind connects
 * it to the player screen and creates a BlessingWordsManager that loads price, themes and the
 * saved wish. updateWishWords, updateWishCount, commit and the failure handlers are public entry
 * points on this view. Editing state lives in originalText and wordsBean, and saves go with id 0
 * while wordsBean is null. The share button stays disabled behind a loading dialog until
 * hideLoading dismisses the dialog and posts EnableButtonRunnable.
 */
package ai.cyvato.si_script.ui.activity.wish;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.wish.WishThemeBean;
import ai.cyvato.si_script.bean.wish.WishWordsBean;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.BlessingWordsManager;
import app.dialog.LoadingDialog;
import app.media.MediaUtil;
import app.ui.dialog.ConfirmDialog;
import app.ui.wish.EnableButtonRunnable;
import app.ui.wish.WishEditClickListener;
import app.ui.wish.WishWordsTextWatcher;

/**
 * 心愿祝福语：查看、编辑并保存祝福语，提交制作心愿视频
 */
public class WishWordsLayout extends RelativeLayout implements BlessingWordsManager.WishWordsView {

    public Context context;
    public TextView titleText;
    public EditText contentEditText;
    public TextView countView;
    public View inputContainer;
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView saveButton;
    public TextView wishText;
    public ImageView editIcon;
    public ImageView wishIcon;
    public TextView shareButton;
    public TextView priceTextView;
    public View priceLayout;
    /** The price row is shown once the account arrives. */
    public boolean showPriceLayout = true;

    /**
     * Required by commit: without a chosen theme, commit stops with a toast.
     */
    public WishThemeBean themeBean;
    /**
     * Null until a wish is known; until then saves go with id 0 and commit refuses to start.
     */
    public WishWordsBean wordsBean;
    /** The player screen that shows the chosen theme's video. */
    public WishVideoPlayerActivity videoView;
    public ConfirmDialog tipDialog;
    /** Text before editing began, put back on cancel. */
    public String originalText = "";

    public BlessingWordsManager manager;
    /**
     * Created on the first share tap and reused after that.
     */
    private LoadingDialog loadingDialog;

    public WishWordsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_wish_words, this, true);
        titleText = findViewById(R.id.tv_title);
        contentEditText = findViewById(R.id.et_content);
        countView = findViewById(R.id.tv_count);
        inputContainer = findViewById(R.id.rl_wish);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        saveButton = findViewById(R.id.tv_save);
        wishText = findViewById(R.id.tv_wish_word);
        editIcon = findViewById(R.id.img_edit);
        wishIcon = findViewById(R.id.iv_show_wish);
        shareButton = findViewById(R.id.tv_share);
        priceTextView = findViewById(R.id.tv_price);
        priceLayout = findViewById(R.id.layout_price);

        // The text field and the pencil icon share one listener.
        WishEditClickListener editListener = new WishEditClickListener(this);
        contentEditText.setOnClickListener(editListener);
        editIcon.setOnClickListener(editListener);
        contentEditText.addTextChangedListener(new WishWordsTextWatcher(this));
        cancelButton.setOnClickListener(v -> {
            // Cancel puts back originalText, which is empty unless it has been assigned, and then
            // leaves edit mode.
            contentEditText.setText(originalText);
            exitEditMode();
        });
        // Confirm and save both keep the text on the server; a new wish goes with id 0.
        OnClickListener saveListener = v -> {
            // The text is trimmed, so a wish of only spaces counts as empty and is not sent.
            String wish = contentEditText.getText().toString().trim();
            if (TextUtils.isEmpty(wish)) {
                MediaUtil.showToast(context.getString(R.string.tv_wish_words_empty));
                return;
            }
            manager.saveBlessing(wish, wordsBean == null ? 0 : wordsBean.id);
        };
        confirmButton.setOnClickListener(saveListener);
        saveButton.setOnClickListener(saveListener);
        shareButton.setOnClickListener(v -> {
            // Disabled until the account answers, so one tap makes one video.
            shareButton.setEnabled(false);
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show();
            // Passes false here, while bind passes true for the same call on first load.
            manager.refreshWishTime(false);
        });
        // Starts in view mode: the field cannot take focus and only the read-only controls show.
        exitEditMode();
    }

    /**
     * Starts the page for the player screen: price, themes and the saved wish are loaded.
     */
    public void bind(WishVideoPlayerActivity activity) {
        videoView = activity;
        // The manager must exist before the three loads; bind has to run before any save or share
        // reaches manager.
        manager = new BlessingWordsManager(activity, this, this);
        manager.refreshWishTime(true);
        manager.loadThemes();
        manager.loadWishWords();
    }

    public void exitEditMode() {
        // Both focus flags are cleared so the field stops taking keyboard input outside edit mode.
        contentEditText.setFocusable(false);
        contentEditText.setFocusableInTouchMode(false);
        titleText.setText(context.getString(R.string.tv_wish_title));
        ((RelativeLayout.LayoutParams) inputContainer.getLayoutParams()).bottomMargin = 0;
        cancelButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        wishText.setVisibility(View.VISIBLE);
        editIcon.setVisibility(View.VISIBLE);
        wishIcon.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * The wish was saved under id.
     */
    public void updateWishCount(String text, int id) {
        // The first save creates the bean; later saves reuse it and only change its id and text.
        if (wordsBean == null) {
            wordsBean = new WishWordsBean();
        }
        wordsBean.id = id;
        // The stored wish comes from the field, trimmed; for example "  Happy birthday " becomes
        // "Happy birthday".
        wordsBean.wish = contentEditText.getText().toString().trim();
        wishText.setText(wordsBean.wish);
        exitEditMode();
    }

    /**
     * The server kept the wish as text under id.
     */
    public void updateWishWords(String text, int id) {
        // Puts the server text into the field first, because updateWishCount reads the wish back
        // from the field.
        contentEditText.setText(text);
        updateWishCount(text, id);
    }

    /**
     * Blessings are left: the video of the chosen theme is made with the saved wish.
     */
    public void commit() {
        // Stops on any of three gaps: no theme, no wish, or a blank wish. The loading state is
        // undone so the share button can be used again.
        if (themeBean == null || wordsBean == null || TextUtils.isEmpty(wordsBean.wish)) {
            MediaUtil.showToast(context.getString(R.string.tv_wish_words_empty));
            hideLoading();
            return;
        }
        manager.commitBlessing(themeBean.id, wordsBean.wish);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Posted to the view's message queue, so it runs after the current message and not inside
        // this call.
        post(new EnableButtonRunnable(this));
    }

    public void onAccountLoadFailed() {
        // Each failure handler only ends the loading state.
        hideLoading();
    }

    public void onQueryFailed() {
        hideLoading();
    }

    public void onPayFailed() {
        hideLoading();
    }
}
