package p0;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Adapter: the obfuscated name p0.r_2 used by the app for androidx.room.Room
 * (a = databaseBuilder).
 */
public final class r_2 {
    private r_2() {
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> a(Context context, Class<T> klass,
            String name) {
        return Room.databaseBuilder(context, klass, name);
    }
}
