/*
 * Dagger factory that pairs a Context provider with a database provider to build a new
 * ChatDatabaseCleaner on each get call.
 */
package app.di;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatDatabaseCleanerFactory implements Factory<ChatDatabaseCleaner> {
   private final Provider<Context> contextProvider;
   private final Provider<ChatRoomDatabase> databaseProvider;

   public ChatDatabaseCleanerFactory(
      @NonNull Provider<Context> contextProvider, @NonNull Provider<ChatRoomDatabase> databaseProvider
   ) {
      this.contextProvider = contextProvider;
      this.databaseProvider = databaseProvider;
   }

   @NonNull
   public static ChatDatabaseCleanerFactory create(
      @NonNull Provider<Context> contextProvider, @NonNull Provider<ChatRoomDatabase> databaseProvider
   ) {
      // Only stores the providers; neither is resolved here.
      return new ChatDatabaseCleanerFactory(contextProvider, databaseProvider);
   }

   @NonNull
   public static ChatDatabaseCleaner newInstance(@NonNull Context appContext, @NonNull ChatRoomDatabase database) {
      return new ChatDatabaseCleaner(appContext, database);
   }

   @NonNull
   @Override
   public ChatDatabaseCleaner get() {
      // Both providers are resolved on each call, so each cleaner wraps whatever context and
      // database they return at that moment.
      return newInstance(this.contextProvider.get(), this.databaseProvider.get());
   }
}
