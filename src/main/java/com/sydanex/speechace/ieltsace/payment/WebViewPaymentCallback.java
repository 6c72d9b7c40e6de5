/*
 * Forwards purchase outcomes to the page in a WebView by calling window functions with
 * evaluateJavascript. Each call is posted to the view, so billing callbacks from any thread reach
 * the WebView on its UI thread. Script results are ignored because the result callback is null.
 */
package com.sydanex.speechace.ieltsace.payment;

import android.webkit.WebView;

import org.json.JSONObject;

public final class WebViewPaymentCallback implements PaymentWebCallback {

    WebView webView;

    public WebViewPaymentCallback(WebView webView) {
        this.webView = webView;
    }


    @Override
    public final void cancelPayment() {
        webView.post(new Runnable() {
            @Override
            public final void run() {
                webView.evaluateJavascript("window.cancelPaymentProcessAndroidApp()", null);
            }
        });
    }

    @Override
    public final void verifyPayment(final String purchaseJson) {
        webView.post(new Runnable() {
            @Override
            public final void run() {
                // purchaseJson is placed unescaped between single quotes, so the page receives it
                // as a string argument.
                webView.evaluateJavascript("window.verifyPaymentProcessAndroidApp('" + purchaseJson + "')", null);
            }
        });
    }

    @Override
    public final void reportError(final String errorMsg) {
        webView.post(new Runnable() {
            @Override
            public final void run() {
                // the message is passed as a quoted string literal so it cannot break out of the call
                webView.evaluateJavascript("window.errorPaymentProcessAndroidApp(" + JSONObject.quote(errorMsg) + ")", null);
            }
        });
    }
}
