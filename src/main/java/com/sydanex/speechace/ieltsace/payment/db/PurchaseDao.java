/*
 * Storage operations for PurchaseRecord rows: insert one, or find one by user id.
 */
package com.sydanex.speechace.ieltsace.payment.db;

import com.sydanex.speechace.ieltsace.payment.model.PurchaseRecord;

public interface PurchaseDao {

    void insert(PurchaseRecord purchase);

    PurchaseRecord findByUserId(String userId);
}
