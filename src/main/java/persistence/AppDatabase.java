package persistence;

import p0.A_2;

/**
 * The base of the app's Room databases (ChatRoomDatabase): Room's RoomDatabase under the app's
 * name.
 */
public abstract class AppDatabase extends A_2 {
}
