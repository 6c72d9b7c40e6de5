/*
 * Implements PurchaseDao against the purchases table with hand-written SQL. insert binds a
 * PurchaseRecord through an insertion adapter between paired database calls. findByUserId runs a
 * query with one placeholder and maps the first row onto a new PurchaseRecord.
 */
package com.sydanex.speechace.ieltsace.payment.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydanex.speechace.ieltsace.payment.model.PurchaseRecord;

@SuppressWarnings("unchecked")
public final class PurchaseDaoImpl implements PurchaseDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PurchaseRecord> __insertionAdapterOfPurchaseRecord;

    public PurchaseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPurchaseRecord = new EntityInsertionAdapter<PurchaseRecord>(__db) {
            @Override
            public String a() {
                // OR ABORT means that a second row with an existing userId fails with a constraint
                // error instead of replacing the first.
                return "INSERT OR ABORT INTO `purchases` (`userId`,`product_id`,`package_name`,`purchase_token`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PurchaseRecord value) {
                // Positions 1 to 4 follow the column order in the INSERT. A null field binds SQL
                // NULL, and a null userId then violates the NOT NULL rule.
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
                if (value.productId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.productId);
                }
                if (value.packageName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.packageName);
                }
                if (value.purchaseToken == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.purchaseToken);
                }
            }
        };
    }

    @Override
    public void insert(final PurchaseRecord purchase) {
        // The write sits between e() and f(). g() runs only when the adapter call returns, while
        // f() runs in finally even if it throws.
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfPurchaseRecord.a(purchase);
            __db.g();
        } finally {
            __db.f();
        }
    }

    @Override
    public PurchaseRecord findByUserId(String userId) {
        final String _sql = "SELECT * from purchases where userId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(_sql);
        int _argIndex = 1;
        // A null userId binds NULL, and userId=NULL matches no row, so the result is null.
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        __db.d();
        final Cursor _cursor = DBUtil.a(__db, _statement);
        try {


            // Column positions are looked up by name, so the column order of SELECT * does not
            // matter.
            final int _cursorIndexOfUserId = CursorUtil.a(_cursor, "userId");
            final int _cursorIndexOfProductId = CursorUtil.a(_cursor, "product_id");
            final int _cursorIndexOfPackageName = CursorUtil.a(_cursor, "package_name");
            final int _cursorIndexOfPurchaseToken = CursorUtil.a(_cursor, "purchase_token");
            final PurchaseRecord _result;

            // Only the first row is read. With userId as the primary key there is at most one row,
            // and no row gives null.
            if(_cursor.moveToFirst()) {
                _result = new PurchaseRecord();
                _result.userId = _cursor.getString(_cursorIndexOfUserId);
                _result.productId = _cursor.getString(_cursorIndexOfProductId);
                _result.packageName = _cursor.getString(_cursorIndexOfPackageName);
                _result.purchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
            }else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and _statement.a() is called even when reading fails.
            _cursor.close();
            _statement.a();
        }
    }


}
