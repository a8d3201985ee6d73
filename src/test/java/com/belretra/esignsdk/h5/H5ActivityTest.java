/*
 * Robolectric tests for H5Activity, run after the e-sign SDK is initialised with a null key and
 * secret and started with a url extra through a full setup lifecycle. One test checks that the
 * error layout shows, the WebView is hidden and the shadow WebView has recorded no load. The other
 * checks that the back key is still consumed after the screen has finished.
 */
package com.belretra.esignsdk.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.belretra.esignsdk.EsignSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The e-sign H5 screen checks the SDK licence before it loads the page; without an app key
 * and secret it shows the error view and loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @Test
    public void withoutLicenceTheErrorViewShowsAndNoPageLoads() {
        // Called in each test because getInstance returns one SDK object shared by every test in
        // this JVM.
        EsignSdk.getInstance().init(null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("url", "https://sign.example/h5");
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_exception).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // A null last-loaded URL means loadUrl was never called on this WebView.
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backKeyAfterTheScreenFinishedDoesNotCrash() {
        EsignSdk.getInstance().init(null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("url", "https://sign.example/h5");
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();

        activity.finish();
        // A return of true means the key event was handled even though finish has already been
        // called.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
