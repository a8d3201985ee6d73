package ai.cyvato.si_script.ui.activity.pririro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.login.util.TouchUtil;
import app.pririro.ui.PririRoPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 19: the store lists the backend's digital humans in pages; a tap opens that one's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class DigitalListActivityTest {

    @Test
    public void storeListsDigitalHumansAndOpensOne() throws Exception {
        StandInSession.signIn("13800001901");
        DigitalListActivity activity = Robolectric.buildActivity(DigitalListActivity.class).setup().get();
        PririRoFragment store = (PririRoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_digital_store);
        PririRoPageFragment[] page = new PririRoPageFragment[1];
        StandInSession.waitFor(() -> {
            for (Fragment f : store.getChildFragmentManager().getFragments()) {
                if (f instanceof PririRoPageFragment && ((PririRoPageFragment) f).items.size() > 0) page[0] = (PririRoPageFragment) f;
            }
            return page[0] != null;
        });
        assertTrue(store.groups.size() > 0);
        RecyclerView grid = page[0].rootView.findViewById(R.id.recyclerview);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        TouchUtil.lastClickTime = 0;
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        grid.getChildAt(0).findViewById(R.id.layout_main).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PririRoDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityBean bean = (ActivityBean) next.getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN");
        assertEquals(page[0].items.get(0).id, bean.mPririRoId);
    }
}
