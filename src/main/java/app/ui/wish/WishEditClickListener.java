/*
 * Switches the wish words layout into edit mode when its content is clicked. It makes the edit
 * text focusable and focused, posts a keyboard request, saves the current text as originalText,
 * and changes the title. It also raises the input container, shows the cancel, confirm and save
 * buttons, and hides the display text, the icons and the share button.
 */
package app.ui.wish;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.media.MediaUtil;

/**
 * 内容的点击事件，进入编辑模式
 */
public final class WishEditClickListener implements View.OnClickListener {

    public final WishWordsLayout layout;

    public WishEditClickListener(WishWordsLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        WishWordsLayout layout = this.layout;
        // 进入编辑模式
        Log.i("WishWordsLayout", "initView: et_content onclick");
        // 控制EditText获取焦点
        layout.contentEditText.setFocusable(true);
        // Focusable-in-touch-mode is needed for the view to take focus from a touch while the
        // device is in touch mode.
        layout.contentEditText.setFocusableInTouchMode(true);
        // 请求焦点
        layout.contentEditText.requestFocus();
        layout.contentEditText.requestFocusFromTouch();

        // Posted so the keyboard request runs after the focus changes made in this click have
        // completed.
        layout.contentEditText.post(new ShowKeyboardRunnable(layout));

        // originalText is captured before any editing begins in this mode.
        layout.originalText = layout.contentEditText.getText().toString();
        layout.titleText.setText(layout.context.getString(R.string.tv_wish_title_edit));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.inputContainer.getLayoutParams();
        // 33 dp is converted to pixels for the screen density, for example 99 px at density 3.0.
        layoutParams.bottomMargin = (int) MediaUtil.dpToPxFloat(layout.context, 33);
        layout.cancelButton.setVisibility(View.VISIBLE);
        layout.confirmButton.setVisibility(View.VISIBLE);
        layout.saveButton.setVisibility(View.VISIBLE);
        layout.wishText.setVisibility(View.GONE);
        layout.editIcon.setVisibility(View.GONE);
        layout.wishIcon.setVisibility(View.GONE);
        layout.shareButton.setVisibility(View.GONE);
        layout.contentEditText.requestFocus();
    }
}
