package app.exchange;

import ai.cyvato.si_script.R;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final TimeConsumeFragment owner;


    public SearchEditorActionListener(TimeConsumeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        TimeConsumeFragment fragment = this.owner;


        // Only this action id runs a search. Returning false leaves the action unconsumed, so the
        // editor's default handling still runs.
        if (actionId == 3) {
            ((InputMethodManager) fragment.activity.getSystemService("input_method")).toggleSoftInput(0, 2);
            fragment.searchByName = true;
            fragment.searchKeyword = fragment.searchInput.getText().toString();
            // A name search clears any model filter and resets its label to all models.
            fragment.selectedModel = "";
            fragment.selectedModelId = -1;
            fragment.filterNameView.setText(fragment.activity.getString(R.string.tv_all_model));
            fragment.resetAndLoadRecords();
        }

        return false;
    }
}
