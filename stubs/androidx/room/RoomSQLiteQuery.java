package androidx.room;

import android.database.sqlite.SQLiteProgram;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Room's query: its SQL and the values bound to its parameters. */
public class RoomSQLiteQuery {

    public final String sql;
    private final Map<Integer, String> args = new HashMap<>();

    private RoomSQLiteQuery(String sql) {
        this.sql = sql;
    }

    public static RoomSQLiteQuery a(String sql) {
        return new RoomSQLiteQuery(sql);
    }

    /**
     * Only nulls and strings can be bound here, unlike Room's query, which also binds longs,
     * doubles and blobs.
     */
    public void bindNull(int index) {
        args.put(index, null);
    }

    public void bindString(int index, String value) {
        args.put(index, value);
    }

    /** Binds the values to SQLite's statement. */
    public void bindTo(SQLiteProgram program) {
        for (Map.Entry<Integer, String> arg : args.entrySet()) {
            if (arg.getValue() == null) {
                program.bindNull(arg.getKey());
            } else {
                program.bindString(arg.getKey(), arg.getValue());
            }
        }
    }

    /** Releases the query. */
    public void a() {
        args.clear();
    }
}
