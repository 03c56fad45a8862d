package app.di6;

import android.content.Context;

import chat.channel.ChannelDao;

import app.chat.db.AttachmentLookup;
import app.chat.db.MessageDao;
import app.chat.db.NotificationCache;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import app.chat.conversation2.ConversationPersonCache;

import app.conversationcounts.cache.ConversationCountsDao;

import dnd.DndStatusDao;

import data.migration.DestructiveMigration;

import app.people.storage.CachedPersonStore;
import app.people.storage.PersonSecondaryCache;

import app.profile.PersonProfileDao;

import chat.reactions.ReactionCountStore;
import chat.reactions.ReactionCountStoreImpl;

import app.settings.global.GlobalSettingsStore;

import app.statuses.StatusDao;

/**
 * Exposes DAOs and stores of one ChatRoomDatabase. Each accessor returns what the database hands
 * out, under the return type shown.
 */
public final class DatabaseModule {
    public static final DatabaseModule INSTANCE = new DatabaseModule();

    private DatabaseModule() {
    }

    /**
     * Returns the database's conversationDao, typed as AttachmentLookup.
     */
    public final AttachmentLookup provideAccountDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        AttachmentLookup conversationDao = database.conversationDao();
        return conversationDao;
    }

    /**
     * Returns messageDao, typed as ChannelDao.
     */
    public final ChannelDao provideSyncDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        ChannelDao messageDao = database.messageDao();
        return messageDao;
    }

    /**
     * Each call runs the builder chain again with the application context, ChatRoomDatabase's
     * migration list and the destructive-migration callback.
     */
    public final ChatRoomDatabase provideDatabase(Context appContext, String accountKey, DestructiveMigration databaseCallback) {
        gf.l_2.e(appContext, "appContext");
        gf.l_2.e(accountKey, "accountKey");
        gf.l_2.e(databaseCallback, "databaseCallback");
        ChatRoomDatabase build = (ChatRoomDatabase) p0.r_2.a(appContext, ChatRoomDatabase.class, ChatRoomDatabase.Companion.migrations()).addCallback(databaseCallback).fallbackToDestructiveMigration().build();
        return build;
    }

    /**
     * Returns reactionDao, typed as ConversationCountsDao.
     */
    public final ConversationCountsDao provideMessageDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        ConversationCountsDao reactionDao = database.reactionDao();
        return reactionDao;
    }

    /**
     * Returns userDao, typed as ConversationPersonCache.
     */
    public final ConversationPersonCache provideRoomDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        ConversationPersonCache userDao = database.userDao();
        return userDao;
    }

    /**
     * Returns roomDao, typed as DndStatusDao. CachedPersonStore below also receives roomDao.
     */
    public final DndStatusDao provideUserDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        DndStatusDao roomDao = database.roomDao();
        return roomDao;
    }

    /**
     * Returns attachmentDao, typed as GlobalSettingsStore.
     */
    public final GlobalSettingsStore provideTeamDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        GlobalSettingsStore attachmentDao = database.attachmentDao();
        return attachmentDao;
    }

    /**
     * Returns settingsDao, typed as MessageDao.
     */
    public final MessageDao provideReactionDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        MessageDao settingsDao = database.settingsDao();
        return settingsDao;
    }

    /**
     * Returns starDao, typed as NotificationCache.
     */
    public final NotificationCache provideDraftDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        NotificationCache starDao = database.starDao();
        return starDao;
    }

    /**
     * Builds a new CachedPersonStore per call from the database, then its pushTokenDao, roomDao
     * and pollDao, passed in that order.
     */
    public final PersonSecondaryCache provideMessageRepository(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        CachedPersonStore cachedPersonStore = new CachedPersonStore(database, database.pushTokenDao(), database.roomDao(), database.pollDao());
        return cachedPersonStore;
    }

    /**
     * Returns syncDao, typed as PersonProfileDao.
     */
    public final PersonProfileDao provideSearchDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        PersonProfileDao syncDao = database.syncDao();
        return syncDao;
    }

    /**
     * Wraps draftDao in a new ReactionCountStoreImpl on every call.
     */
    public final ReactionCountStore provideAttachmentRepository(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        ReactionCountStoreImpl attachmentsRepository = new ReactionCountStoreImpl(database.draftDao());
        return attachmentsRepository;
    }

    /**
     * Returns pollDao, typed as StatusDao. pollDao also feeds CachedPersonStore.
     */
    public final StatusDao provideFileDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        StatusDao pollDao = database.pollDao();
        return pollDao;
    }
}
