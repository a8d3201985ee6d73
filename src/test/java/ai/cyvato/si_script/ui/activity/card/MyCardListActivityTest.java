/*
 * Creates a fee order for product 701 as a freshly signed-in user and marks it paid through
 * StubBackend. It then opens MyCardListActivity and expects exactly that one card, by name, with
 * the empty layout hidden.
 */
package ai.cyvato.si_script.ui.activity.card;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;

import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A card template the user bought is listed among my cards. */
@RunWith(RobolectricTestRunner.class)
public class MyCardListActivityTest {

    @Test
    public void boughtCardIsListed() throws Exception {
        StandInSession.signIn("13900000049");
        // The order id returned in data is what markPaid takes, so the purchase counts without
        // going through a payment.
        StubBackend.markPaid(StandInSession.post("https://api.example/fee-api/createOrder", "{\"feeProductId\":701}").getString("data"));
        MyCardListActivity activity = Robolectric.buildActivity(MyCardListActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_card);
        StandInSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // An exact 1080 by 1920 measure and layout make the list bind its first row, so its name
        // can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Blue business card", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty).getVisibility());
    }
}
