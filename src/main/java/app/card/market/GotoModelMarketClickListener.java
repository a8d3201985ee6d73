/*
 * Click handler for a ModelMarketFragment. Only for the tv_goto_model_video_market view, and only
 * when TouchUtil allows the click, it opens MainActivity with a jump extra and finishes the
 * fragment's activity.
 */
package app.card.market;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.content.Intent;
import android.view.View;

import app.login.util.TouchUtil;

public final class GotoModelMarketClickListener implements View.OnClickListener {
    public final ModelMarketFragment fragment;

    public GotoModelMarketClickListener(ModelMarketFragment modelMarketFragment) {
        this.fragment = modelMarketFragment;
    }

    @Override
    public final void onClick(View view) {
        ModelMarketFragment fragment = this.fragment;
        if (TouchUtil.isClickAllowed() && view.getId() == R.id.tv_goto_model_video_market) {
            Intent intent = new Intent(fragment.activity, MainActivity.class);
            // Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Adds the int extra INTENT_KEY_NEED_JUMP_TO_MAIN with the value 11 for the receiving
            // activity to read.
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 11);
            fragment.startActivity(intent);
            // Finishing after startActivity drops the current activity, so back does not return to
            // it.
            fragment.activity.finish();
        }
    }
}
