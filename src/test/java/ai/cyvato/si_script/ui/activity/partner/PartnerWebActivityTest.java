/*
 * Opens PartnerWebActivity on a given url and checks that the WebView loaded it. It then calls the
 * page's "storeProxy" JavaScript interface directly with a JSON message carrying a signUrl, and
 * expects a WebActivity to start with that url.
 */
package ai.cyvato.si_script.ui.activity.partner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.ui.activity.common.WebActivity;
import ai.cyvato.si_script.ui.js.PartnerProxy;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The partner page loads the application H5 and opens the page it asks for to sign the agreement. */
@RunWith(RobolectricTestRunner.class)
public class PartnerWebActivityTest {

    @Test
    public void loadsTheApplicationAndOpensSigning() {
        String apply = "https://api.example/guiyu-prompter-h5/#/partner/apply";
        PartnerWebActivity partner = Robolectric.buildActivity(PartnerWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PartnerWebActivity.class).putExtra("url", apply)).setup().get();
        ShadowWebView web = shadowOf(partner.webView);
        assertEquals(apply, web.getLastLoadedUrl());
        ((PartnerProxy) web.getJavascriptInterface("storeProxy")).webCallApp("{\"type\":7,\"signUrl\":\"https://h5.example/sign\"}");
        // Idling the main looper lets any work the proxy posted run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/sign", next.getStringExtra("url"));
    }
}
