package androidx.room;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** Stand-in for Room's database configuration: a the open-helper factory, b the context, c the name. */
public class DatabaseConfiguration {

    public final SupportSQLiteOpenHelper.Factory a;
    public final Context b;
    public final String c;

    DatabaseConfiguration(SupportSQLiteOpenHelper.Factory factory, Context context, String name) {
        a = factory;
        b = context;
        c = name;
    }
}
