/*
 * Click handler for a ModelCardListFragment. Only for the tv_goto_model_card_market view, and only
 * when TouchUtil allows the click, it opens CardListActivity and finishes the fragment's activity.
 */
package app.card.market;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.card.CardListActivity;

import android.content.Intent;
import android.view.View;

import app.login.util.TouchUtil;

public final class GotoCardMarketClickListener implements View.OnClickListener {
    public final ModelCardListFragment fragment;

    public GotoCardMarketClickListener(ModelCardListFragment myModelFragment) {
        this.fragment = myModelFragment;
    }

    @Override
    public final void onClick(View view) {
        ModelCardListFragment fragment = this.fragment;
        // isClickAllowed is checked first, so a blocked click never reaches the id check, and
        // clicks on other views do nothing.
        if (TouchUtil.isClickAllowed() && view.getId() == R.id.tv_goto_model_card_market) {
            Intent intent = new Intent(fragment.activity, CardListActivity.class);
            // Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.startActivity(intent);
            // With CLEAR_TOP, an existing CardListActivity in the task is brought forward with the
            // activities above it cleared; finishing the current activity removes it from the back
            // stack as well.
            fragment.activity.finish();
        }
    }
}
