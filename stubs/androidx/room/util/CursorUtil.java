package androidx.room.util;

import android.database.Cursor;

/** Stand-in for Room's cursor helpers. */
public class CursorUtil {

    /** The index of the column, or an error when the cursor has none of that name. */
    public static int a(Cursor cursor, String name) {
        // Looks the name up only as given, while Room's helper also tries it in backticks.
        return cursor.getColumnIndexOrThrow(name);
    }
}
