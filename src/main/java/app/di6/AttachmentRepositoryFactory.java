/*
 * Supplies a ReactionCountStore for a ChatRoomDatabase. get() takes the database from
 * databaseProvider and hands it to provide, which delegates to
 * DatabaseModule.provideAttachmentRepository.
 */
package app.di6;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import chat.reactions.ReactionCountStore;

public final class AttachmentRepositoryFactory implements c_2 {
    private final f_2 databaseProvider;

    public AttachmentRepositoryFactory(f_2 databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static AttachmentRepositoryFactory create(f_2 databaseProvider) {
        return new AttachmentRepositoryFactory(databaseProvider);
    }

    /**
     * Each call wraps the database's reactionDao in a new ReactionCountStoreImpl.
     */
    public static ReactionCountStore provide(ChatRoomDatabase database) {
        return (ReactionCountStore) e_2.d(DatabaseModule.INSTANCE.provideAttachmentRepository(database));
    }

    /**
     * Reads databaseProvider on every call and does not cache the store it returns.
     */
    @Override
    public ReactionCountStore get() {
        return provide((ChatRoomDatabase) databaseProvider.get());
    }
}
