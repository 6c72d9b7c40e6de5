/*
 * Checks start-up and the mail bridge. The manifest must name BaseApplication and a MainActivity
 * launcher, the purchase database file must exist once the activity is up, and the page must load
 * with JavaScript and the Android bridge. It also checks that sendEmail starts a mailto intent
 * carrying the address, subject and text.
 */
package com.sydanex.speechace.ieltsace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sydanex.speechace.ieltsace.payment.db.LocalPurchaseDb;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startOpensDatabaseAndShowsPageWithBridge() {
        assertTrue(activity.getApplication() instanceof BaseApplication);
        assertTrue(activity.getDatabasePath(LocalPurchaseDb.databaseName).exists());
        assertEquals(MainActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertSame(activity, shadowOf(webView).getJavascriptInterface("Android"));
        // This URL comes from the string resource web_app_url, so the test follows that resource.
        assertEquals("http://localhost:8080/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void sendEmailOpensMailAppOnAddressSubjectAndText() {
        // The body travels under the JSON key main_text, and the test expects it in EXTRA_TEXT.
        activity.sendEmail("{\"mail\":\"help@example.com\",\"subject\":\"Hello\",\"main_text\":\"My question\"}");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto", intent.getScheme());
        // The scheme-specific part is the address exactly as passed to Uri.fromParts.
        assertEquals("help@example.com", intent.getData().getSchemeSpecificPart());
        assertEquals("Hello", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("My question", intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
