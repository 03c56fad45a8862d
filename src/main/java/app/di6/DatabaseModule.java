/*
 * Builds the ChatRoomDatabase and derives from it the DAOs and stores that the factory classes
 * hand out, so the objects those factories supply are shaped by these methods. provideDatabase is
 * the root: its result is the database every other method takes. Nine methods return a DAO
 * accessor's result from the database directly. provideAccountDao, provideMessageRepository and
 * provideAttachmentRepository construct a new wrapper object on every call.
 */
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
 * Stateless singleton: the private constructor leaves INSTANCE as the only object, so every
 * factory calls through it, and no method keeps state between calls.
 */
public final class DatabaseModule {
    public static final DatabaseModule INSTANCE = new DatabaseModule();

    private DatabaseModule() {
    }

    /**
     * Returns a new AttachmentDao over the database (attachments table).
     */
    public final AttachmentLookup provideAccountDao(ChatRoomDatabase database) {
        // Takes the whole database as its only input and calls no DAO accessor, so the
        // AttachmentDao constructor alone decides what it reads.
        gf.l_2.e(database, "database");
        AttachmentLookup conversationDao = new app.chat.db.AttachmentDao(database);
        return conversationDao;
    }

    /**
     * Returns channelDao.
     */
    public final ChannelDao provideSyncDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        // Accessor methods like this one keep no reference to what they return. Whether repeated
        // calls share a DAO instance is up to the database's accessor, not this module.
        ChannelDao messageDao = database.channelDao();
        return messageDao;
    }

    /**
     * Each call runs the builder chain again with the application context, ChatRoomDatabase's
     * file name and the destructive-migration callback.
     */
    public final ChatRoomDatabase provideDatabase(Context appContext, String accountKey, DestructiveMigration databaseCallback) {
        gf.l_2.e(appContext, "appContext");
        gf.l_2.e(accountKey, "accountKey");
        gf.l_2.e(databaseCallback, "databaseCallback");
        // fallbackToDestructiveMigration lets the builder recreate the database instead of failing
        // when no migration path exists, which discards stored rows. The callback is added before
        // build() so the built database carries it.
        ChatRoomDatabase build = (ChatRoomDatabase) p0.r_2.a(appContext, ChatRoomDatabase.class, ChatRoomDatabase.Companion.getDatabaseName()).addCallback(databaseCallback).fallbackToDestructiveMigration().build();
        return build;
    }

    /**
     * Returns conversationCountsDao.
     */
    public final ConversationCountsDao provideMessageDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        ConversationCountsDao reactionDao = database.conversationCountsDao();
        return reactionDao;
    }

    /**
     * Returns conversationDao (conversations and conversation_people).
     */
    public final ConversationPersonCache provideRoomDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        ConversationPersonCache userDao = database.conversationDao();
        return userDao;
    }

    /**
     * Returns dndStatusDao. CachedPersonStore below also receives dndStatusDao.
     */
    public final DndStatusDao provideUserDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        DndStatusDao roomDao = database.dndStatusDao();
        return roomDao;
    }

    /**
     * Returns globalSettingsDao.
     */
    public final GlobalSettingsStore provideTeamDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        GlobalSettingsStore attachmentDao = database.globalSettingsDao();
        return attachmentDao;
    }

    /**
     * Returns messageDao.
     */
    public final MessageDao provideReactionDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        MessageDao settingsDao = database.messageDao();
        return settingsDao;
    }

    /**
     * Returns messageNotificationDao.
     */
    public final NotificationCache provideDraftDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        NotificationCache starDao = database.messageNotificationDao();
        return starDao;
    }

    /**
     * Builds a new CachedPersonStore per call from the database, then its personDao, dndStatusDao
     * and statusDao, passed in that order.
     */
    public final PersonSecondaryCache provideMessageRepository(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        // The accessors are called fresh here rather than taken from provideUserDao or
        // provideFileDao. This store therefore does not depend on those bindings.
        CachedPersonStore cachedPersonStore = new CachedPersonStore(database, database.personDao(), database.dndStatusDao(), database.statusDao());
        return cachedPersonStore;
    }

    /**
     * Returns personProfileDao.
     */
    public final PersonProfileDao provideSearchDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        PersonProfileDao syncDao = database.personProfileDao();
        return syncDao;
    }

    /**
     * Wraps reactionDao in a new ReactionCountStoreImpl on every call.
     */
    public final ReactionCountStore provideAttachmentRepository(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        // Only reactionDao is passed in. Unlike CachedPersonStore above, this store does not
        // receive the database itself.
        ReactionCountStoreImpl attachmentsRepository = new ReactionCountStoreImpl(database.reactionDao());
        return attachmentsRepository;
    }

    /**
     * Returns statusDao. statusDao also feeds CachedPersonStore.
     */
    public final StatusDao provideFileDao(ChatRoomDatabase database) {
        gf.l_2.e(database, "database");
        StatusDao pollDao = database.statusDao();
        return pollDao;
    }
}
