/*
 * Clears chat storage in one of two ways: by deleting the whole database file through the Context,
 * or by dropping one table inside the open database.
 */
package app.di;

import android.content.Context;

import androidx.annotation.NonNull;

import androidx.sqlite.db.SupportSQLiteDatabase;

import chat.callbacks2.CacheCleanupManager;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class ChatDatabaseCleaner implements CacheCleanupManager {
   @NonNull
   private final Context appContext;
   @NonNull
   private final ChatRoomDatabase database;

   public ChatDatabaseCleaner(@NonNull Context appContext, @NonNull ChatRoomDatabase database) {
      super();
      Intrinsics.checkNotNullParameter(appContext, "appContext");
      Intrinsics.checkNotNullParameter(database, "database");
      this.appContext = appContext;
      this.database = database;
   }

   @Override
   public void clearDatabaseFile() {
      // Context.deleteDatabase removes the named file together with its companion files. Its
      // boolean result is ignored, so a missing file passes silently.
      this.appContext.deleteDatabase("Chat.db");
   }

   @Override
   public void dropCompanyTable() {
      SupportSQLiteDatabase writableDatabase = this.database.getOpenHelper().getWritableDatabase();
      // IF EXISTS makes a repeat call a no-op instead of an SQL error.
      writableDatabase.execSQL("DROP TABLE IF EXISTS companies");
   }
}
