/*
 * Opens CustomAllDigitalActivity, waits for its package list and binds the HIGH package's row by
 * hand. Tapping that row's start button must start CustomDigitalCommitActivity, carrying a package
 * of the same level under INTENT_DIGITAL_CUSTOM_ONLINE_BEAN.
 */
package ai.cyvato.si_script.ui.activity.fenrotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;

import android.content.Intent;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The custom packages come from the server's level list; ordering the professional package
 * (the basic one is listed only for users who ordered it before) leads on to the training-video page.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAllDigitalActivityTest {

    @Test
    public void orderingAProfessionalPackageOpensTheTrainingPage() throws Exception {
        StandInSession.signIn("13800002601");
        CustomAllDigitalActivity activity = Robolectric.buildActivity(CustomAllDigitalActivity.class).setup().get();
        StandInSession.waitFor(() -> activity.adapter != null && activity.adapter.getItemCount() > 0);
        // The loop keeps the last HIGH index. The test needs at least one HIGH package listed;
        // otherwise high stays -1.
        int high = -1;
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            if (activity.adapter.getPkgList().get(i).packageLevel == DigitalTypeEnum.HIGH.getTypeValue()) {
                high = i;
            }
        }
        // The row is created and bound straight through the adapter, so the chosen position has a
        // view without laying out the list.
        app.digital.typepicker.DigitalPkgAdapter.DigitalPkgViewHolder row = activity.adapter.createViewHolder(activity.contentList, activity.adapter.getItemViewType(high));
        activity.adapter.bindViewHolder(row, high);
        // Click time zeroed and clock advanced before the tap, as in the other tests.
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row.itemView.findViewById(R.id.tv_start).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomDigitalCommitActivity.class.getName(), next.getComponent().getClassName());
        // The package crosses to the next screen as a Serializable extra; only its level is
        // checked.
        DigitalPkg pkg = (DigitalPkg) next.getSerializableExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN");
        assertEquals(DigitalTypeEnum.HIGH.getTypeValue(), pkg.packageLevel);
    }
}
