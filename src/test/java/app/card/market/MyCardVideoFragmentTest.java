package app.card.market;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 48: the card videos the user saved from the editor are listed on the "数字名片" label. */
@RunWith(RobolectricTestRunner.class)
public class MyCardVideoFragmentTest {

    @Test
    public void savedCardVideoIsListed() throws Exception {
        StandInSession.signIn("13900000048");
        StandInSession.post("https://api.example/digital-api/video/saveOrUpdateVideo", "{\"themeId\":701,\"videoName\":\"Shop card\"}");
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        MyCardVideoFragment fragment = new MyCardVideoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        StandInSession.waitFor(() -> fragment.getVideoList().size() == 1);
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_card);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Shop card", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** The app's fragments live in its BaseActivity screens. */
    public static class Host extends BaseActivity {
    }
}
