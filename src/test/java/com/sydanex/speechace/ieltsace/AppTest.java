/*
 * Base class for the app's Robolectric tests. Before each test it takes MainActivity through its
 * full start-up and keeps the WebView it shows. After each test it clears LocalPurchaseDb's static
 * instance field. Subclasses read the app's calls into the page through lastJavascript.
 */
package com.sydanex.speechace.ieltsace;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sydanex.speechace.ieltsace.payment.db.LocalPurchaseDb;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Starts the app as its host does: BaseApplication from the manifest, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    MainActivity activity;
    WebView webView;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The WebView is the only content, set in onCreate, so it is child 0 of the content frame.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Each test is a new process for the app, but the class holding the open database stays loaded. */
    @After
    public void forgetDatabase() throws ReflectiveOperationException {
        Field instance = LocalPurchaseDb.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The last call that the app made into the page. */
    String lastJavascript() {
        // Runs anything queued on the main looper first, so a page call queued there is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }
}
