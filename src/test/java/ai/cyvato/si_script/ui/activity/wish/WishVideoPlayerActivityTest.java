/*
 * Exercises the wish video screen against StandInSession's endpoints under the faceChangeVideo
 * path. The account helper reads results back from the same base path. The first test seeds
 * diamonds and a saved wish, waits for the theme and words to load, then taps share and confirms
 * the buy dialog. The second test uses an account with no diamonds and cancels the recharge offer.
 * Each test picks the dialog it expects by comparing the latest dialog, by identity, with the
 * manager's field.
 */
package ai.cyvato.si_script.ui.activity.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ai.cyvato.si_script.R;

import android.app.Dialog;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * With no blessing left, "make" offers to buy one with diamonds; once bought, the saved
 * wish is committed as a face-change video of the theme on screen; without diamonds the recharge offer
 * closes on cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class WishVideoPlayerActivityTest {

    /**
     * Base of the wish endpoints; names such as saveBlessing and blessingAccount are appended to
     * it, with the double slash kept as written.
     */
    private static final String WISH = "https://api.example/prompter-manager//faceChangeVideo/";

    @Test
    public void boughtBlessingMakesTheWishVideo() throws Exception {
        StandInSession.signIn("13900000045");
        StandInSession.buyDiamonds(801);
        // The wish is saved before the activity is built, so the screen's first load can find it.
        StandInSession.post(WISH + "saveBlessing", "{\"id\":0,\"wish\":\"Happy new year\"}");
        WishVideoPlayerActivity activity = Robolectric.buildActivity(WishVideoPlayerActivity.class).setup().get();
        StandInSession.waitFor(() -> activity.wishWordsLayout.themeBean != null && activity.wishWordsLayout.wordsBean != null);
        // The price view shows 9, the same figure taken from the balance in the check at the end.
        assertEquals("9", activity.wishWordsLayout.priceTextView.getText().toString());

        // A negative last-click time puts this tap clear of the fast-tap guard without moving the
        // clock.
        TouchUtil.lastClickTime = -1000;
        activity.findViewById(R.id.tv_share).performClick();
        // With diamonds on the account, the dialog that shows is the manager's buyDialog, compared
        // by identity.
        StandInSession.waitFor(() -> ShadowDialog.getLatestDialog() == activity.wishWordsLayout.manager.buyDialog);
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.tv_right).performClick();

        // 60 diamonds less the blessing's 9, and the blessing spent on the video
        StandInSession.waitFor(() -> "51".equals(account().getString("currency")));
        // blessingCount back at 0 shows that the bought blessing was used up by the video, not
        // only added.
        StandInSession.waitFor(() -> account().getIntValue("blessingCount") == 0);
    }

    @Test
    public void rechargeDialogClosesOnCancel() throws Exception {
        StandInSession.signIn("13900000046");
        WishVideoPlayerActivity activity = Robolectric.buildActivity(WishVideoPlayerActivity.class).setup().get();
        StandInSession.waitFor(() -> activity.wishWordsLayout.themeBean != null);
        TouchUtil.lastClickTime = -1000;
        activity.findViewById(R.id.tv_share).performClick();
        StandInSession.waitFor(() -> ShadowDialog.getLatestDialog() == activity.wishWordsLayout.manager.rechargeDialog);
        Dialog recharge = ShadowDialog.getLatestDialog();
        // tv_left cancels the recharge offer; the dialog must be closed straight after the click,
        // with no looper idle in between.
        recharge.findViewById(R.id.tv_left).performClick();
        assertFalse(recharge.isShowing());
    }

    /**
     * Posts to the backend on each call, so every waitFor poll sees fresh values; the checked
     * exception is wrapped so the method can be used inside lambdas.
     */
    private static JSONObject account() {
        try {
            return StandInSession.post(WISH + "blessingAccount", "{}").getJSONObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
