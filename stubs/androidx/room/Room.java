package androidx.room;

import android.content.Context;

/** Stand-in for Room: the builder of a database whose generated class is named ..._Impl. */
public class Room {

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new RoomDatabase.Builder<>(context, klass, name);
    }
}
