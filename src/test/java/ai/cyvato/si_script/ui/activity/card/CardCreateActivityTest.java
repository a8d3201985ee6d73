package ai.cyvato.si_script.ui.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.card.store.ModelGroupBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.dialog.BuyCardTimeDialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.card.market.CardGroupFragment;
import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** "use" on a free card template opens the H5 editor on that template, with the JS bridge; its buy call offers card time; paid card time lets a card commit. */
@RunWith(RobolectricTestRunner.class)
public class CardCreateActivityTest {

    @Test
    public void freeTemplateOpensTheEditor() throws Exception {
        CardCreateActivity editor = openEditor("13900000047");
        WebView web = editor.findViewById(R.id.layout_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://show.example/appcard/#/app/make?tpl=701&token=" + StandInSession.token));
        assertNotNull(shadowOf(web).getJavascriptInterface("storeProxy"));
    }

    /** The editor's buy call shows the buy-card-time dialog, the unit after the price and the count coloured. */
    @Test
    public void buyCallShowsTheBuyTimeDialog() throws Exception {
        CardCreateActivity editor = openEditor("13900001903");
        editor.cardProxy.buyCard("701");
        StandInSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyCardTimeDialog);
        Spanned text = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals("0 \u25c6", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        assertEquals("1", text.subSequence(text.getSpanStart(spans[2]), text.getSpanEnd(spans[2])).toString().trim());
    }

    /** A priced card's "Unlock" sells card time for one card video; paid, the editor opens and the card saved there commits. */
    @Test
    public void paidCardTimeLetsTheCardCommit() throws Exception {
        StandInSession.signIn("13900002804");
        StandInSession.buyDiamonds(801);
        tapCard(3);
        StandInSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyCardTimeDialog);
        TouchUtil.lastClickTime = -1000;
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        StandInSession.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(CardCreateActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // the editor page saves the card and commits it
        String id = StandInSession.post("https://api.example/digital-api/video/saveOrUpdateVideo",
                "{\"themeId\":703,\"videoName\":\"Gold card\"}").getString("data");
        assertEquals(200, StandInSession.post("https://api.example/biz-api/batch", "{\"videoId\":" + id + "}").getIntValue("code"));
    }

    /** A signed-in user's "use" on the free card template, from the template list: the editor it opens. */
    private static CardCreateActivity openEditor(String phone) throws Exception {
        StandInSession.signIn(phone);
        tapCard(1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CardCreateActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CardCreateActivity.class, next).setup().get();
    }

    /** Taps the option button of the one card the card store lists in that group. */
    private static void tapCard(int groupId) throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CardGroupFragment group = new CardGroupFragment();
        ModelGroupBean bean = new ModelGroupBean();
        bean.setId(groupId);
        Bundle args = new Bundle();
        args.putSerializable("INTENT_DIGITAL_CARD_GROUP", bean);
        group.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, group).commitNow();
        StandInSession.waitFor(() -> group.getStoreCards().size() == 1);

        RecyclerView list = group.requireView().findViewById(R.id.rv_card);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TouchUtil.lastClickTime = -1000;
        list.getChildAt(0).findViewById(R.id.layout_opt).performClick();
    }

    /** The app's fragments live in its BaseActivity screens. */
    public static class Host extends BaseActivity {
    }
}
