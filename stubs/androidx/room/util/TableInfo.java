package androidx.room.util;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Stand-in for Room's description of a table; read gives its columns as the database holds them. */
public record TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {

    public static TableInfo read(SupportSQLiteDatabase db, String tableName) {
        Map<String, Column> columns = new HashMap<>();
        try (Cursor cursor = db.database.rawQuery("PRAGMA table_info(`" + tableName + "`)", null)) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                columns.put(name, new Column(name, cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("notnull")) != 0,
                        cursor.getInt(cursor.getColumnIndexOrThrow("pk")),
                        cursor.getString(cursor.getColumnIndexOrThrow("dflt_value")), 2 /* from the database */));
            }
        }
        // Foreign keys and indices are always empty here, while Room reads both from the database
        // too.
        return new TableInfo(tableName, columns, new HashSet<>(), new HashSet<>());
    }

    /** Columns are equal when they match as SQLite holds them, wherever their description came from. */
    public record Column(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
        @Override
        public boolean equals(Object other) {
            // Compares type text ignoring case, where Room compares type affinity, so INT and
            // INTEGER differ here but match in Room.
            return other instanceof Column column && name.equals(column.name) && type.equalsIgnoreCase(column.type)
                    && notNull == column.notNull && primaryKeyPosition == column.primaryKeyPosition
                    && Objects.equals(defaultValue, column.defaultValue);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    public record ForeignKey() {
    }

    public record Index() {
    }
}
