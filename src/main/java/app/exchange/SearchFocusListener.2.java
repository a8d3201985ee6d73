package app.exchange;

import android.util.Log;
import android.view.View;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final TimeConsumeFragment owner;


    public SearchFocusListener(TimeConsumeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TimeConsumeFragment fragment = this.owner;

        String tag = fragment.tag;
        Log.d(tag, "onFocusChange: et_search hasFocus = " + hasFocus);

        // Gaining focus switches to search mode: the cancel button shows, the filter hides and the
        // input's drawables are cleared. Losing focus changes nothing here.
        if (hasFocus) {
            fragment.cancelView.setVisibility(View.VISIBLE);
            fragment.filterView.setVisibility(View.GONE);
            fragment.searchInput.setCompoundDrawables(null, null, null, null);
        }
    }
}
