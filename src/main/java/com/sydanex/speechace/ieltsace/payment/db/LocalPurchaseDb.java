/*
 * Room database for the purchases table, kept as a lazily created static instance. getInstance
 * must run first, and BaseApplication does this at startup, because insertPurchase and
 * findPurchase use the instance directly.
 */
package com.sydanex.speechace.ieltsace.payment.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.billingclient.api.Purchase;
import com.sydanex.speechace.ieltsace.payment.model.PurchaseRecord;

public abstract class LocalPurchaseDb extends RoomDatabase {

    private static LocalPurchaseDb instance;

    /**
     * The file name passed to Room.databaseBuilder.
     */
    public static String databaseName =  "purchasesDatabase";

    public abstract PurchaseDao purchaseDao();

    public static PurchaseRecord insertPurchase(Purchase p, String userId) {
        PurchaseRecord record = new PurchaseRecord(p, userId);
        instance.purchaseDao().insert(record);
        return record;
    }

    public static PurchaseRecord findPurchase(String userId) {
        return instance.purchaseDao().findByUserId(userId);
    }

    public static LocalPurchaseDb getInstance(Context context) {
        if (instance == null) {
            // Built from the application context rather than the caller's, since the instance
            // lives in a static field.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    LocalPurchaseDb.class,
                    LocalPurchaseDb.databaseName).b().a().c();
        }
        return instance;
    }
}
