/*
 * Focus handler for the search box: gaining focus shows the cancel button, hides the model filter
 * and removes the search icon, and losing focus changes nothing.
 */
package app.exchange;

import android.util.Log;
import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {

    private final TimeConsumeFragment owner;

    SearchFocusListener(TimeConsumeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        TimeConsumeFragment fragment = this.owner;
        Log.d(fragment.tag, "onFocusChange: et_search hasFocus = " + hasFocus);
        if (hasFocus) {
            fragment.cancelView.setVisibility(View.VISIBLE);
            fragment.filterView.setVisibility(View.GONE);
            // The tv_cancel click in the fragment puts the icon back from searchIcon.
            fragment.searchInput.setCompoundDrawables(null, null, null, null);
        }
    }
}
