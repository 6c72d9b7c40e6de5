package androidx.room;

import java.util.Map;
import java.util.Set;

/** Stand-in for Room's invalidation tracker; nothing here observes the tables. */
public class InvalidationTracker {

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables, String... tableNames) {
    }
}
