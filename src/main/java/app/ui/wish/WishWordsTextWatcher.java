/*
 * Caps the wish text in WishWordsLayout at 100 characters of trimmed text and keeps the layout's
 * counter label in step. It does all of its work after each edit.
 */
package app.ui.wish;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.media.MediaUtil;

public class WishWordsTextWatcher implements TextWatcher {

    public final WishWordsLayout layout;

    public WishWordsTextWatcher(WishWordsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Length is measured on trimmed text, so leading or trailing spaces do not count toward
        // the limit.
        String words = layout.contentEditText.getText().toString().trim();
        int len = 0;
        if (!TextUtils.isEmpty(words)) {
            len = words.length();
        }
        // For example, 105 trimmed characters show a toast, the text is cut to its first 100, and
        // the counter shows 100. Calling setText re-enters this method, but that pass sees 100
        // characters and only updates the counter.
        if (len > 100) {
            MediaUtil.showToast(layout.context.getString(R.string.tv_wish_words_num_tip));
            words = layout.contentEditText.getText().toString().trim().substring(0, 100);
            layout.contentEditText.setText(words);
            len = words.length();
            // setText resets the cursor, so it is moved back to the end of the shortened text.
            layout.contentEditText.setSelection(layout.contentEditText.getText().length());
        }
        layout.countView.setText(layout.context.getString(R.string.tv_wish_word_count, len));
    }
}
