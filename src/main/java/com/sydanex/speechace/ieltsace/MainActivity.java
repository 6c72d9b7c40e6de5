/*
 * Hosts the web app in a WebView and hands this activity to its JavaScript as the object Android,
 * so the page can start a purchase, read a user's stored purchase, set, cancel or query a reminder
 * and open the mail app. Each bridge method decodes or encodes JSON with one shared Gson and
 * passes the work to PurchaseManager, LocalPurchaseDb or NotificationReceiver. onCreate must run
 * before any bridge call, because it creates the PurchaseManager and registers the bridge before
 * the page loads.
 */
package com.sydanex.speechace.ieltsace;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.sydanex.speechace.ieltsace.payment.PurchaseManager;
import com.sydanex.speechace.ieltsace.payment.WebViewPaymentCallback;
import com.sydanex.speechace.ieltsace.payment.db.LocalPurchaseDb;
import com.sydanex.speechace.ieltsace.payment.model.EmailContent;
import com.sydanex.speechace.ieltsace.payment.model.SkuRequest;
import com.sydanex.speechace.ieltsace.services.NotificationReceiver;
import com.sydanex.speechace.ieltsace.services.ReminderSettings;

/**
 * Shows the web app and is the bridge ("Android") through which the page calls the app.
 */
public class MainActivity extends AppCompatActivity {

    PurchaseManager purchaseManager;
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // This is registered before loadUrl because an injected object only appears in JavaScript
        // from the next page load. The page calls these methods on a WebView thread, not the main
        // thread.
        webView.addJavascriptInterface(this, "Android");
        // Payment outcomes reach the page through this callback as window calls such as
        // verifyPaymentProcessAndroidApp, as PaymentTest shows.
        purchaseManager = new PurchaseManager(this, new WebViewPaymentCallback(webView));
        webView.loadUrl(getString(R.string.web_app_url));
    }

    @JavascriptInterface
    public void startPayment(String json) {
        // The request is stored before startConnection because the manager is itself the listener
        // that startConnection reports to; a second call replaces any request already there.
        purchaseManager.request = gson.fromJson(json, SkuRequest.class);
        purchaseManager.billingClient.startConnection(purchaseManager);
    }

    @JavascriptInterface
    public String getPurchase(String userId) {
        // Gson writes a null record as the text "null", which is what the page gets for a user
        // with nothing stored.
        return gson.toJson(LocalPurchaseDb.findPurchase(userId));
    }

    @JavascriptInterface
    public void setReminder(String json) {
        NotificationReceiver.scheduleReminder(this, gson.fromJson(json, ReminderSettings.class));
    }

    @JavascriptInterface
    public void cancelReminder() {
        NotificationReceiver.cancelReminder(this);
    }

    @JavascriptInterface
    public int getReminderType() {
        return NotificationReceiver.getReminderType(this);
    }

    @JavascriptInterface
    public void sendEmail(String json) {
        EmailContent email = gson.fromJson(json, EmailContent.class);
        // A JSON without mail gives a null address, which Uri.fromParts rejects; if no app handles
        // mailto, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email.mail, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, email.subject);
        intent.putExtra(Intent.EXTRA_TEXT, email.mainText);
        startActivity(intent);
    }
}
