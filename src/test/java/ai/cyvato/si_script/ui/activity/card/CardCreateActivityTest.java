package ai.cyvato.si_script.ui.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.card.store.ModelGroupBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import app.card.market.CardGroupFragment;
import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 47: "use" on a free card template opens the H5 editor on that template, with the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class CardCreateActivityTest {

    @Test
    public void freeTemplateOpensTheEditor() throws Exception {
        StandInSession.signIn("13900000047");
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

        CardCreateActivity editor = Robolectric.buildActivity(CardCreateActivity.class, next).setup().get();
        WebView web = editor.findViewById(R.id.layout_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://show.example/appcard/#/app/make?tpl=701&token=" + StandInSession.token));
        assertNotNull(shadowOf(web).getJavascriptInterface("storeProxy"));
    }

    /** The app's fragments live in its BaseActivity screens. */
    public static class Host extends BaseActivity {
    }
}
