package app.exchange;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {

    private final TimeConsumeFragment owner;

    SearchFocusListener(TimeConsumeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        TimeConsumeFragment fragment = this.owner;
        fragment.searchByName = hasFocus;
    }
}
