/*
 * Opens CarouselVideoActivity once StubBackend has started and expects the pager to hold one page
 * per customer-case video the activity loaded.
 */
package ai.cyvato.si_script.ui.activity.common;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.R;

import androidx.viewpager2.widget.ViewPager2;

import app.custom.StandInSession;

import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The KOL carousel pages through the customer-case videos of the guide config. */
@RunWith(RobolectricTestRunner.class)
public class CarouselVideoActivityTest {

    @Test
    public void pagesTheCustomerCases() throws Exception {
        StubBackend.ensureStarted();
        CarouselVideoActivity carousel = Robolectric.buildActivity(CarouselVideoActivity.class).setup().get();
        ViewPager2 pager = carousel.findViewById(R.id.vp_video);
        // Both the video list and the adapter fill after the load, so the wait needs both
        // non-empty before their sizes are compared.
        StandInSession.waitFor(() -> !carousel.getCustomerCaseVideos().isEmpty() && pager.getAdapter().getItemCount() > 0);
        assertEquals(carousel.getCustomerCaseVideos().size(), pager.getAdapter().getItemCount());
    }
}
