/*
 * Editor action handler for the search box in TimeConsumeFragment. On the search key it hides the
 * keyboard, switches the fragment to name search with the trimmed text, clears the model filter
 * and reloads from the first page.
 */
package app.exchange;

import ai.cyvato.si_script.R;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final TimeConsumeFragment owner;

    SearchEditorActionListener(TimeConsumeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        TimeConsumeFragment fragment = this.owner;
        // Only the search action runs a search. Returning false leaves the action unconsumed, so
        // the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // The text is trimmed, so "  abc " searches for "abc"; a blank box still runs a name
            // search, with an empty keyword.
            fragment.searchKeyword = v.getText().toString().trim();
            fragment.searchByName = true;
            // The model filter is reset so the label matches; while searchByName is true,
            // loadRecords sends opusName instead of model.
            fragment.selectedModel = "";
            fragment.selectedModelId = -1;
            fragment.filterNameView.setText(fragment.activity.getString(R.string.tv_all_model));
            fragment.resetAndLoadRecords();
        }
        return false;
    }
}
