package ai.cyvato.si_script.ui.activity.main;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.R;

import android.app.Activity;
import android.widget.TextView;

import app.custom.StandInSession;
import app.login.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 51: the wallet shows the diamond balance the backend holds for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Test
    public void walletShowsTheBalance() throws Exception {
        StandInSession.signIn("13800005101");
        String balance = TimeUtils.formatCurrency(StandInSession.post("https://api.example/prompter-manager/purchase/account", "")
                .getJSONObject("data").getString("currency"));
        Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView diamonds = wallet.findViewById(R.id.tv_diamond);
        StandInSession.waitFor(() -> balance.equals(String.valueOf(diamonds.getText())));
        assertEquals(balance, diamonds.getText().toString());
    }
}
