/*
 * Concrete Room database for the purchases table: it supplies the invalidation tracker, the open
 * helper and the DAO. b(configuration) wraps a delegate in a RoomOpenHelper and passes the
 * resulting configuration to configuration.a.create. The delegate creates, drops and validates the
 * single table. The CREATE statement, the column map in the validation and PurchaseRecord's fields
 * must all describe the same schema, or validation fails on open.
 */
package com.sydanex.speechace.ieltsace.payment.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class LocalPurchaseDb_Impl extends LocalPurchaseDb {
    /**
     * Volatile so that the unlocked read in purchaseDao sees a fully built DAO.
     */
    private volatile PurchaseDao _purchaseDao;

    @Override
    public final InvalidationTracker a() {
        // Tracks only the purchases table; there are no shadow or view tables to map.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "purchases");
    }

    @Override
    public final SupportSQLiteOpenHelper b(DatabaseConfiguration configuration) {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate() {
            @Override
            public final void a() {
                if (e_3 != null) {
                    for (int _i = 0, _size = e_3.size(); _i < _size; _i++) {
                        e_3.get(_i);
                    }
                }
            }

            @Override
            public final void a(SupportSQLiteDatabase _db) {
                // Drops the purchases table, which discards every saved purchase.
                _db.c("DROP TABLE IF EXISTS `purchases`");
                if (e_3 != null) {
                    for (int _i = 0, _size = e_3.size(); _i < _size; _i++) {
                        e_3.get(_i);
                    }
                }
            }

            @Override
            public final void b(SupportSQLiteDatabase _db) {
                // userId is TEXT NOT NULL and the only primary key, so the table holds at most one
                // row per user; the other columns may be null.
                _db.c("CREATE TABLE IF NOT EXISTS `purchases` (`userId` TEXT NOT NULL, `product_id` TEXT, `package_name` TEXT, `purchase_token` TEXT, PRIMARY KEY(`userId`))");
                _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here must equal the first hash string passed to RoomOpenHelper
                // below.
                _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c191554d2a91e22e8cf6696262f49e78')");
            }

            @Override
            public final void c(SupportSQLiteDatabase _db) {
                LocalPurchaseDb_Impl.this.a = _db;
                LocalPurchaseDb_Impl.this.a(_db);
                if (e_3 != null) {
                    for (int _i = 0, _size = e_3.size(); _i < _size; _i++) {
                        e_3.get(_i);
                    }
                }
            }

            @Override
            public final RoomOpenHelper.ValidationResult d(SupportSQLiteDatabase _db) {
                // The expected schema mirrors the CREATE statement. In each Column, true with 1
                // marks userId as not-null and as the first primary-key column, while false with 0
                // marks the nullable columns outside the key.
                final HashMap<String, TableInfo.Column> _columnsPurchases = new HashMap<String, TableInfo.Column>(4);
                _columnsPurchases.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                _columnsPurchases.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, 1));
                _columnsPurchases.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
                _columnsPurchases.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPurchases = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPurchases = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPurchases = new TableInfo("purchases", _columnsPurchases, _foreignKeysPurchases, _indicesPurchases);
                final TableInfo _existingPurchases = TableInfo.read(_db, "purchases");
                // Any difference from the table read from disk gives a failed result whose message
                // prints both the expected and the found table info.
                if (! _infoPurchases.equals(_existingPurchases)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchases(com.sydanex.speechace.ieltsace.payment.model.PurchaseRecord).\n"
                            + " Expected:\n" + _infoPurchases + "\n"
                            + " Found:\n" + _existingPurchases);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public final void e(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }
        }, "c191554d2a91e22e8cf6696262f49e78", "0a7a0fbe117ee79164095cfbf5e875ee");
        // Assembles the SQLite helper configuration from the context, configuration.c and the open
        // callback; the null checks throw before the helper is created.
        final Context _context = configuration.b;
        final SupportSQLiteOpenHelper.Configuration.Builder _sqBuilder = new SupportSQLiteOpenHelper.Configuration.Builder(_context);
        _sqBuilder.b = configuration.c;
        _sqBuilder.c = _openCallback;
        if (_sqBuilder.c == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        if (_sqBuilder.a == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqConfiguration = new SupportSQLiteOpenHelper.Configuration(_sqBuilder.a, _sqBuilder.b, _sqBuilder.c);
        return configuration.a.create(_sqConfiguration);
    }

    @Override
    public final PurchaseDao purchaseDao() {
        // Double-checked locking: the first check skips the lock once the DAO exists, and the
        // second stops two threads that both saw null from creating two instances.
        if (_purchaseDao != null) {
            return _purchaseDao;
        } else {
            synchronized(this) {
                if(_purchaseDao == null) {
                    _purchaseDao = new PurchaseDaoImpl(this);
                }
                return _purchaseDao;
            }
        }
    }
}
