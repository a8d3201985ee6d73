package ai.cyvato.si_script.ui.activity.main;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.main.MyPropertyTabEnum;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import app.custom.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 54: my property opens on the tab the caller names, among the digital-human, sound and model tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyPropertyActivityTest {

    @Test
    public void opensTheNamedTab() throws Exception {
        StandInSession.signIn("13800005401");
        ActivityBean bean = new ActivityBean();
        bean.mMyPropertyEnum = MyPropertyTabEnum.MY_SOUND;
        MyPropertyActivity property = Robolectric.buildActivity(MyPropertyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPropertyActivity.class)
                        .putExtra("INTENT_KEY_ACTIVITY_BEAN", bean)).setup().get();
        ViewPager2 pager = property.findViewById(R.id.vp);
        assertEquals(MyPropertyTabEnum.Companion.getMainPage().size(), pager.getAdapter().getItemCount());
        assertEquals(MyPropertyTabEnum.MY_SOUND.getMIndex(), pager.getCurrentItem());
        assertEquals(MyPropertyTabEnum.MY_SOUND.getMIndex(), property.getAdapter().getSelectedIndex());
    }
}
