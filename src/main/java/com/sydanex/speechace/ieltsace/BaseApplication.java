/*
 * Opens the purchase database singleton at app start, so LocalPurchaseDb's static helpers find an
 * instance.
 */
package com.sydanex.speechace.ieltsace;

import android.app.Application;

import com.sydanex.speechace.ieltsace.payment.db.LocalPurchaseDb;

public class BaseApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        LocalPurchaseDb.getInstance(this);
    }
}
