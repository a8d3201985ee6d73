package app.exchange;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final TimeConsumeFragment owner;

    SearchEditorActionListener(TimeConsumeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        TimeConsumeFragment fragment = this.owner;
        fragment.searchKeyword = v.getText().toString().trim();
        fragment.searchByName = true;
        fragment.resetAndLoadRecords();
        return true;
    }
}
