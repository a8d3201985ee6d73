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

/** Job 47: "use" on a free card template opens the H5 editor on that template, with the JS bridge; its buy call offers card time. */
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

    /** Issue 19: the editor's buy call shows the buy-card-time dialog, the unit after the price and the count coloured. */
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

    /** A signed-in user's "use" on the free card template, from the template list: the editor it opens. */
    private static CardCreateActivity openEditor(String phone) throws Exception {
        StandInSession.signIn(phone);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CardGroupFragment group = new CardGroupFragment();
        ModelGroupBean bean = new ModelGroupBean();
        bean.setId(1);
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
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CardCreateActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CardCreateActivity.class, next).setup().get();
    }

    /** The app's fragments live in its BaseActivity screens. */
    public static class Host extends BaseActivity {
    }
}
