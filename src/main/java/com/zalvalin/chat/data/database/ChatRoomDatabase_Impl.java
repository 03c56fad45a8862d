/*
 * Declares the SQLite schema behind ChatRoomDatabase and hands out its DAOs. r returns an E_2
 * subclass: its a passes fifteen CREATE TABLE statements, eight CREATE INDEX statements and a
 * room_master_table row to y0.a_2.a, and its b drops the same fifteen tables. Its g switches on
 * foreign-key enforcement before calling N, and its j compares an o_2 built by hand for each table
 * with the o_2 that o_2.a returns for it, stopping at the first difference. q gives
 * InvalidationTracker the same fifteen names, and F maps each DAO interface to its
 * implementation's converter list. The twelve DAO getters share one pattern: a volatile field
 * filled once under the database's own lock and reused afterwards.
 */
package com.zalvalin.chat.data.database;

import androidx.room.InvalidationTracker;

import chat.channel.ChannelDao;
import chat.channel.RoomChannelDao;
import app.chat.conversation2.ConversationPersonCache;
import app.chat.conversation2.ConversationDaoImpl;
import app.chat.db.MessageDao;
import app.chat.db.MessageDaoImpl;
import app.chat.db.NotificationCache;
import app.chat.db.RoomNotificationDao;
import app.conversationcounts.cache.ConversationCountsDao;
import conversationcounts.ConversationCountsDao_Impl;
import dnd.DndStatusDao;
import dnd.DndStatusDao_Impl;
import app.people.storage.PersonDao;
import app.people.storage.PersonDaoImpl;
import app.profile.PersonProfileDao;
import app.profile.PersonProfileDaoImpl;
import chat.reactions.ReactionDao;
import chat.reactions.ReactionDaoImpl;
import app.settings.global.GlobalSettingsDao;
import app.statuses.StatusDao;
import app.statuses.StatusDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import p0.E_2;

import v0.o_2;

/**
 * Every table name appears in four places that must agree: the CREATE statements in a, the DROP
 * statements in b, the checks in j and the list in q. Adding or renaming a table means editing all
 * four.
 */
public final class ChatRoomDatabase_Impl extends ChatRoomDatabase {
  /**
   * Each DAO field starts null and its getter writes it once, inside synchronized(this). volatile
   * guarantees that a non-null value read outside the lock points to a fully constructed DAO,
   * which the unlocked fast path in every getter relies on.
   */
  private volatile MessageDao _messageDao;

  private volatile ChannelDao _channelDao;

  private volatile PersonDao _personDao;

  /**
   * Same declared type as _conversationPersonDao, but a different getter fills each field, so
   * conversationDao and conversationPersonDao each build and keep their own ConversationDaoImpl
   * instance.
   */
  private volatile ConversationPersonCache _conversationDao;

  private volatile ConversationCountsDao _conversationCountsDao;

  private volatile ConversationPersonCache _conversationPersonDao;

  private volatile DndStatusDao _dndStatusDao;

  private volatile PersonProfileDao _personProfileDao;

  private volatile ReactionDao _reactionDao;

  private volatile StatusDao _statusDao;

  /**
   * Declared as NotificationCache; messageNotificationDao fills it with a RoomNotificationDao.
   */
  private volatile NotificationCache _messageNotificationDao;

  /**
   * Unlike the other fields, this one holds GlobalSettingsDao itself rather than a separate
   * implementation class, and F takes this class's converters from GlobalSettingsDao as well.
   */
  private volatile GlobalSettingsDao _globalSettingsDao;

  // Schema version 49 with its identity hashes.
  @Override
  protected E_2 r() {
    // The first hash string is the same text that a writes into room_master_table, so the two must
    // stay identical. The anonymous subclass captures ChatRoomDatabase_Impl.this, which g uses to
    // reach N.
    final E_2 _openHelperDelegate = new E_2(49, "b4953da46d44edc678ba4846a726beb3", "0035251d6808623f23fae41eed8fe0f8") {
      // Creates every table and index and records the identity hash.
      @Override
      public void a(final y0.b_2 connection) {
        // Each attachment row belongs to a message: while foreign keys are on, messageId must name
        // an existing messages.id, and deleting that message deletes its attachments. SQLite
        // accepts a REFERENCES clause naming a table that does not exist yet, so creating
        // attachments before messages works; the parent is only looked up when rows are written.
        // The nine thumbnail columns are all nullable.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `attachments` (`id` INTEGER NOT NULL, `bytes` INTEGER NOT NULL, `name` TEXT NOT NULL, `contentType` TEXT NOT NULL, `url` TEXT NOT NULL, `messageId` INTEGER NOT NULL, `thumbnail_small_width` INTEGER, `thumbnail_small_height` INTEGER, `thumbnail_small_url` TEXT, `thumbnail_medium_width` INTEGER, `thumbnail_medium_height` INTEGER, `thumbnail_medium_url` TEXT, `thumbnail_large_width` INTEGER, `thumbnail_large_height` INTEGER, `thumbnail_large_url` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the foreign key, so both the cascade delete from messages
        // and lookups of a message's attachments can find rows by messageId without scanning the
        // table.
        y0.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_attachments_messageId` ON `attachments` (`messageId`)");
        // channels has no foreign keys or indexes and is keyed by id; only description and
        // latestMessageDate may be NULL.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `channelType` TEXT NOT NULL, `numberOfMembers` INTEGER NOT NULL, `isMember` INTEGER NOT NULL, `isCreator` INTEGER NOT NULL, `createdDate` TEXT NOT NULL, `description` TEXT, `latestMessageDate` TEXT, PRIMARY KEY(`id`))");
        // conversations is the parent of conversation_people. creatorId and latestMessageId are
        // indexed NOT NULL integers, not foreign keys, so neither value is checked against another
        // table.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `conversations` (`id` INTEGER NOT NULL, `creatorId` INTEGER NOT NULL, `lastActivityAt` TEXT, `updatedAt` TEXT, `title` TEXT, `status` TEXT, `createdAt` TEXT, `type` TEXT, `description` TEXT, `isMember` INTEGER NOT NULL, `latestMessageId` INTEGER NOT NULL, `messageIdHistoryStartsAfter` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `isStarred` INTEGER NOT NULL, `starredOrder` INTEGER, `project_id` INTEGER, `avatar_icon` TEXT, `avatar_color` TEXT, `avatar_url` TEXT, PRIMARY KEY(`id`))");
        y0.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_conversations_creatorId` ON `conversations` (`creatorId`)");
        y0.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_conversations_latestMessageId` ON `conversations` (`latestMessageId`)");
        // One row per conversationId, with no foreign key to conversations, so deleting a
        // conversation leaves its counts row in place. lastViewedMessageId is the only nullable
        // column.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `conversation_counts` (`conversationId` INTEGER NOT NULL, `maxMessageId` INTEGER NOT NULL, `lastViewedMessageId` INTEGER, `importantUnread` INTEGER NOT NULL, `unread` INTEGER NOT NULL, PRIMARY KEY(`conversationId`))");
        // The composite primary key allows one row per person per conversation, so a second row
        // with the same pair conflicts. Deleting conversation 5 removes every conversation_people
        // row with conversationId 5, but only while foreign keys are enabled, as g arranges.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `conversation_people` (`personId` INTEGER NOT NULL, `conversationId` INTEGER NOT NULL, `lastActivityAt` TEXT, PRIMARY KEY(`personId`, `conversationId`), FOREIGN KEY(`conversationId`) REFERENCES `conversations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lets rows be ordered or filtered by lastActivityAt, a column that may be NULL.
        y0.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_conversation_people_lastActivityAt` ON `conversation_people` (`lastActivityAt`)");
        // The composite primary key starts with personId, so SQLite cannot use it efficiently to
        // find rows by conversationId alone. This index serves both the cascade from conversations
        // and lookups by conversation.
        y0.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_conversation_people_conversationId` ON `conversation_people` (`conversationId`)");
        // One row per userId, so a second insert for the same user conflicts with the primary key.
        // start is stored as TEXT, with duration as an INTEGER beside it.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `dnd_statuses` (`userId` INTEGER NOT NULL, `start` TEXT NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // At most one row per userId, holding a single NOT NULL flag column.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `global_settings` (`userId` INTEGER NOT NULL, `emailNotificationsEnabled` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // messages declares no foreign keys of its own but is the parent of attachments,
        // reaction_counts and third_party_cards. The author_ columns and type are nullable;
        // roomId, userId, userReactionId, body, createdAt, status and isStarred are NOT NULL.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `messages` (`type` TEXT, `id` INTEGER NOT NULL, `roomId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `userReactionId` INTEGER NOT NULL, `body` TEXT NOT NULL, `createdAt` TEXT NOT NULL, `editedAt` TEXT, `status` TEXT NOT NULL, `isStarred` INTEGER NOT NULL, `messageStarUpdatedAt` TEXT, `author_id` INTEGER, `author_type` TEXT, `author_status` TEXT, `author_fullName` TEXT, `author_avatar` TEXT, PRIMARY KEY(`id`))");
        // id alone is already the primary key, so uniqueness over (roomId, id) never rejects a row
        // the primary key would accept. What the index adds is an ordered path by roomId then id,
        // for example every message of room 3 in id order.
        y0.a_2.a(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `message_conversation_id` ON `messages` (`roomId`, `id`)");
        // Keyed by messageId but with no foreign key, so notification rows stay when the message
        // row is deleted.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `message_notifications` (`messageId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `roomId` INTEGER NOT NULL, `roomTitle` TEXT, `messageBody` TEXT, `messageCreatedAt` TEXT NOT NULL, PRIMARY KEY(`messageId`))");
        // Only title, email, avatar and role may be NULL; roomId is a required INTEGER on every
        // person row.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `people` (`id` INTEGER NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `handle` TEXT NOT NULL, `onlineStatus` TEXT NOT NULL, `title` TEXT, `email` TEXT, `avatar` TEXT, `updatedAt` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `isCurrentUserAllowedToChatDirectly` INTEGER NOT NULL, `role` TEXT, `roomId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One profile per personId, with every link column nullable and no foreign key to people.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `profiles` (`personId` INTEGER NOT NULL, `twitter` TEXT, `facebook` TEXT, `linkedin` TEXT, `googlePlus` TEXT, `website` TEXT, `mobilePhoneNumber` TEXT, PRIMARY KEY(`personId`))");
        // Reactions are keyed by id and need both shortCode and unicode text.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `reactions` (`id` INTEGER NOT NULL, `shortCode` TEXT NOT NULL, `unicode` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Holds one count per reaction per message. reactionId has no foreign key to reactions,
        // while messageId cascades on delete from messages: deleting message 7 removes every
        // reaction_counts row with messageId 7.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `reaction_counts` (`reactionId` INTEGER NOT NULL, `count` INTEGER NOT NULL, `messageId` INTEGER NOT NULL, PRIMARY KEY(`reactionId`, `messageId`), FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        y0.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_reaction_counts_messageId` ON `reaction_counts` (`messageId`)");
        // One status per userId; body and emoji are optional and createdAt is required.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `statuses` (`userId` INTEGER NOT NULL, `isReset` INTEGER NOT NULL, `body` TEXT, `createdAt` TEXT NOT NULL, `emoji` TEXT, PRIMARY KEY(`userId`))");
        // The primary key (messageId, type) allows one card of each type per message. This is the
        // only foreign key with ON UPDATE CASCADE: if a messages.id changes from 7 to 8, its cards
        // move to messageId 8, while attachments and reaction_counts keep NO ACTION on update.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `third_party_cards` (`messageId` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT, `providerName` TEXT, `providerUrl` TEXT, `url` TEXT NOT NULL, `description` TEXT, `thumbnailUrl` TEXT, `html` TEXT, PRIMARY KEY(`messageId`, `type`), FOREIGN KEY(`messageId`) REFERENCES `messages`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        y0.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_third_party_cards_messageId` ON `third_party_cards` (`messageId`)");
        // room_master_table sits outside the fifteen app tables: b never drops it and q does not
        // pass it to the tracker.
        y0.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Because the id is fixed, OR REPLACE overwrites the same single row each time this runs
        // instead of adding another hash row.
        y0.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b4953da46d44edc678ba4846a726beb3')");
      }

      // Drops every table.
      @Override
      public void b(final y0.b_2 connection) {
        // IF EXISTS keeps each drop from failing when a table is absent. The list names the same
        // fifteen tables as a and leaves room_master_table untouched.
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `attachments`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `channels`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `conversations`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `conversation_counts`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `conversation_people`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `dnd_statuses`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `global_settings`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `messages`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `message_notifications`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `people`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `profiles`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `reactions`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `reaction_counts`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `statuses`");
        y0.a_2.a(connection, "DROP TABLE IF EXISTS `third_party_cards`");
      }

      // Empty body: nothing happens at this step.
      @Override
      public void f(final y0.b_2 connection) {
      }

      // Turns on foreign keys and hands the connection to the database when it opens.
      @Override
      public void g(final y0.b_2 connection) {
        // SQLite leaves foreign-key enforcement off on a new connection, so the REFERENCES and ON
        // DELETE CASCADE clauses declared in a have no effect until this runs. Without it,
        // deleting a messages row would leave its attachments, reaction_counts and
        // third_party_cards rows behind.
        y0.a_2.a(connection, "PRAGMA foreign_keys = ON");
        ChatRoomDatabase_Impl.this.N(connection);
      }

      @Override
      public void h(final y0.b_2 connection) {
      }

      // Runs after a migration.
      @Override
      public void i(final y0.b_2 connection) {
        v0.b_2.a(connection);
      }

      // Checks every table against the expected schema.
      @Override
      public E_2.a_2 j(final y0.b_2 connection) {
        // Every table check follows the same steps. A column map, a foreign-key set and an index
        // set are built by hand and combined into an o_2 under the table name. That o_2 is then
        // compared by equals with the one o_2.a returns for the same name. The HashMap argument is
        // only an initial capacity, here the column count of 15; a wrong number would not lose
        // columns.
        final Map<String, o_2.a_2> _columnsAttachments = new HashMap<String, o_2.a_2>(15);
        // Across every column entry, the boolean is true exactly for the NOT NULL columns of the
        // matching CREATE statement. The first integer is 1 for a single primary-key column such
        // as id and 0 for the others; keep both in step with the SQL in a.
        _columnsAttachments.put("id", new o_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsAttachments.put("bytes", new o_2.a_2("bytes", "INTEGER", true, 0, null, 1));
        _columnsAttachments.put("name", new o_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("contentType", new o_2.a_2("contentType", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("url", new o_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsAttachments.put("messageId", new o_2.a_2("messageId", "INTEGER", true, 0, null, 1));
        _columnsAttachments.put("thumbnail_small_width", new o_2.a_2("thumbnail_small_width", "INTEGER", false, 0, null, 1));
        _columnsAttachments.put("thumbnail_small_height", new o_2.a_2("thumbnail_small_height", "INTEGER", false, 0, null, 1));
        _columnsAttachments.put("thumbnail_small_url", new o_2.a_2("thumbnail_small_url", "TEXT", false, 0, null, 1));
        _columnsAttachments.put("thumbnail_medium_width", new o_2.a_2("thumbnail_medium_width", "INTEGER", false, 0, null, 1));
        _columnsAttachments.put("thumbnail_medium_height", new o_2.a_2("thumbnail_medium_height", "INTEGER", false, 0, null, 1));
        _columnsAttachments.put("thumbnail_medium_url", new o_2.a_2("thumbnail_medium_url", "TEXT", false, 0, null, 1));
        _columnsAttachments.put("thumbnail_large_width", new o_2.a_2("thumbnail_large_width", "INTEGER", false, 0, null, 1));
        _columnsAttachments.put("thumbnail_large_height", new o_2.a_2("thumbnail_large_height", "INTEGER", false, 0, null, 1));
        _columnsAttachments.put("thumbnail_large_url", new o_2.a_2("thumbnail_large_url", "TEXT", false, 0, null, 1));
        final Set<o_2.c_2> _foreignKeysAttachments = new HashSet<o_2.c_2>(1);
        // The two action strings repeat this table's ON DELETE CASCADE and ON UPDATE NO ACTION
        // clauses from a, with messageId pointing at messages.id.
        _foreignKeysAttachments.add(new o_2.c_2("messages", "CASCADE", "NO ACTION", Arrays.asList("messageId"), Arrays.asList("id")));
        final Set<o_2.d_2> _indicesAttachments = new HashSet<o_2.d_2>(1);
        // false matches the plain CREATE INDEX in a; the unique index on messages passes true
        // instead.
        _indicesAttachments.add(new o_2.d_2("index_attachments_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final o_2 _infoAttachments = new o_2("attachments", _columnsAttachments, _foreignKeysAttachments, _indicesAttachments);
        // o_2.a is called with the connection the delegate received, once per table, and only
        // after every earlier table matched.
        final o_2 _existingAttachments = o_2.a(connection, "attachments");
        // The first mismatch returns at once, so later tables go unchecked and the result names a
        // single table.
        if (!_infoAttachments.equals(_existingAttachments)) {
          // The text names the table, then the entity class in parentheses, then the expected and
          // found values on separate lines.
          return new E_2.a_2(false, "attachments(com.zalvalin.chat.entity.message.Attachment).\n"
                  + " Expected:\n" + _infoAttachments + "\n"
                  + " Found:\n" + _existingAttachments);
        }
        // The channels map holds nine columns; only description and latestMessageDate are marked
        // false.
        final Map<String, o_2.a_2> _columnsChannels = new HashMap<String, o_2.a_2>(9);
        _columnsChannels.put("id", new o_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsChannels.put("name", new o_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsChannels.put("channelType", new o_2.a_2("channelType", "TEXT", true, 0, null, 1));
        _columnsChannels.put("numberOfMembers", new o_2.a_2("numberOfMembers", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("isMember", new o_2.a_2("isMember", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("isCreator", new o_2.a_2("isCreator", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("createdDate", new o_2.a_2("createdDate", "TEXT", true, 0, null, 1));
        _columnsChannels.put("description", new o_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsChannels.put("latestMessageDate", new o_2.a_2("latestMessageDate", "TEXT", false, 0, null, 1));
        // channels has no foreign keys or indexes in a, so both sets stay empty.
        final Set<o_2.c_2> _foreignKeysChannels = new HashSet<o_2.c_2>(0);
        final Set<o_2.d_2> _indicesChannels = new HashSet<o_2.d_2>(0);
        final o_2 _infoChannels = new o_2("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final o_2 _existingChannels = o_2.a(connection, "channels");
        if (!_infoChannels.equals(_existingChannels)) {
          return new E_2.a_2(false, "channels(com.zalvalin.chat.entity.channel.Channel).\n"
                  + " Expected:\n" + _infoChannels + "\n"
                  + " Found:\n" + _existingChannels);
        }
        // Nineteen columns, no foreign keys and two indexes, mirroring the conversations CREATE
        // statement.
        final Map<String, o_2.a_2> _columnsConversations = new HashMap<String, o_2.a_2>(19);
        _columnsConversations.put("id", new o_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsConversations.put("creatorId", new o_2.a_2("creatorId", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("lastActivityAt", new o_2.a_2("lastActivityAt", "TEXT", false, 0, null, 1));
        _columnsConversations.put("updatedAt", new o_2.a_2("updatedAt", "TEXT", false, 0, null, 1));
        _columnsConversations.put("title", new o_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsConversations.put("status", new o_2.a_2("status", "TEXT", false, 0, null, 1));
        _columnsConversations.put("createdAt", new o_2.a_2("createdAt", "TEXT", false, 0, null, 1));
        _columnsConversations.put("type", new o_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsConversations.put("description", new o_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsConversations.put("isMember", new o_2.a_2("isMember", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("latestMessageId", new o_2.a_2("latestMessageId", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("messageIdHistoryStartsAfter", new o_2.a_2("messageIdHistoryStartsAfter", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("isDefault", new o_2.a_2("isDefault", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("isStarred", new o_2.a_2("isStarred", "INTEGER", true, 0, null, 1));
        _columnsConversations.put("starredOrder", new o_2.a_2("starredOrder", "INTEGER", false, 0, null, 1));
        _columnsConversations.put("project_id", new o_2.a_2("project_id", "INTEGER", false, 0, null, 1));
        _columnsConversations.put("avatar_icon", new o_2.a_2("avatar_icon", "TEXT", false, 0, null, 1));
        _columnsConversations.put("avatar_color", new o_2.a_2("avatar_color", "TEXT", false, 0, null, 1));
        _columnsConversations.put("avatar_url", new o_2.a_2("avatar_url", "TEXT", false, 0, null, 1));
        final Set<o_2.c_2> _foreignKeysConversations = new HashSet<o_2.c_2>(0);
        final Set<o_2.d_2> _indicesConversations = new HashSet<o_2.d_2>(2);
        // Both indexes from a are listed, each on a single column in ASC order.
        _indicesConversations.add(new o_2.d_2("index_conversations_creatorId", false, Arrays.asList("creatorId"), Arrays.asList("ASC")));
        _indicesConversations.add(new o_2.d_2("index_conversations_latestMessageId", false, Arrays.asList("latestMessageId"), Arrays.asList("ASC")));
        final o_2 _infoConversations = new o_2("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
        final o_2 _existingConversations = o_2.a(connection, "conversations");
        if (!_infoConversations.equals(_existingConversations)) {
          return new E_2.a_2(false, "conversations(com.zalvalin.chat.entity.conversation.Conversation).\n"
                  + " Expected:\n" + _infoConversations + "\n"
                  + " Found:\n" + _existingConversations);
        }
        // conversation_counts has no foreign keys or indexes, and lastViewedMessageId is its only
        // column marked false.
        final Map<String, o_2.a_2> _columnsConversationCounts = new HashMap<String, o_2.a_2>(5);
        _columnsConversationCounts.put("conversationId", new o_2.a_2("conversationId", "INTEGER", true, 1, null, 1));
        _columnsConversationCounts.put("maxMessageId", new o_2.a_2("maxMessageId", "INTEGER", true, 0, null, 1));
        _columnsConversationCounts.put("lastViewedMessageId", new o_2.a_2("lastViewedMessageId", "INTEGER", false, 0, null, 1));
        _columnsConversationCounts.put("importantUnread", new o_2.a_2("importantUnread", "INTEGER", true, 0, null, 1));
        _columnsConversationCounts.put("unread", new o_2.a_2("unread", "INTEGER", true, 0, null, 1));
        final Set<o_2.c_2> _foreignKeysConversationCounts = new HashSet<o_2.c_2>(0);
        final Set<o_2.d_2> _indicesConversationCounts = new HashSet<o_2.d_2>(0);
        final o_2 _infoConversationCounts = new o_2("conversation_counts", _columnsConversationCounts, _foreignKeysConversationCounts, _indicesConversationCounts);
        final o_2 _existingConversationCounts = o_2.a(connection, "conversation_counts");
        if (!_infoConversationCounts.equals(_existingConversationCounts)) {
          return new E_2.a_2(false, "conversation_counts(com.zalvalin.chat.entity.conversation.ConversationCounts).\n"
                  + " Expected:\n" + _infoConversationCounts + "\n"
                  + " Found:\n" + _existingConversationCounts);
        }
        final Map<String, o_2.a_2> _columnsConversationPeople = new HashMap<String, o_2.a_2>(3);
        _columnsConversationPeople.put("personId", new o_2.a_2("personId", "INTEGER", true, 1, null, 1));
        // Primary-key positions 1 and 2 follow PRIMARY KEY(personId, conversationId); swapping
        // them would describe a different key from the one a creates.
        _columnsConversationPeople.put("conversationId", new o_2.a_2("conversationId", "INTEGER", true, 2, null, 1));
        _columnsConversationPeople.put("lastActivityAt", new o_2.a_2("lastActivityAt", "TEXT", false, 0, null, 1));
        final Set<o_2.c_2> _foreignKeysConversationPeople = new HashSet<o_2.c_2>(1);
        // conversationId refers to conversations.id with CASCADE on delete and NO ACTION on
        // update, matching the SQL.
        _foreignKeysConversationPeople.add(new o_2.c_2("conversations", "CASCADE", "NO ACTION", Arrays.asList("conversationId"), Arrays.asList("id")));
        final Set<o_2.d_2> _indicesConversationPeople = new HashSet<o_2.d_2>(2);
        _indicesConversationPeople.add(new o_2.d_2("index_conversation_people_lastActivityAt", false, Arrays.asList("lastActivityAt"), Arrays.asList("ASC")));
        _indicesConversationPeople.add(new o_2.d_2("index_conversation_people_conversationId", false, Arrays.asList("conversationId"), Arrays.asList("ASC")));
        final o_2 _infoConversationPeople = new o_2("conversation_people", _columnsConversationPeople, _foreignKeysConversationPeople, _indicesConversationPeople);
        final o_2 _existingConversationPeople = o_2.a(connection, "conversation_people");
        if (!_infoConversationPeople.equals(_existingConversationPeople)) {
          return new E_2.a_2(false, "conversation_people(com.zalvalin.chat.data.cache.conversation.entity.ConversationPerson).\n"
                  + " Expected:\n" + _infoConversationPeople + "\n"
                  + " Found:\n" + _existingConversationPeople);
        }
        // All three dnd_statuses columns are marked true, matching their NOT NULL declarations.
        final Map<String, o_2.a_2> _columnsDndStatuses = new HashMap<String, o_2.a_2>(3);
        _columnsDndStatuses.put("userId", new o_2.a_2("userId", "INTEGER", true, 1, null, 1));
        _columnsDndStatuses.put("start", new o_2.a_2("start", "TEXT", true, 0, null, 1));
        _columnsDndStatuses.put("duration", new o_2.a_2("duration", "INTEGER", true, 0, null, 1));
        final Set<o_2.c_2> _foreignKeysDndStatuses = new HashSet<o_2.c_2>(0);
        final Set<o_2.d_2> _indicesDndStatuses = new HashSet<o_2.d_2>(0);
        final o_2 _infoDndStatuses = new o_2("dnd_statuses", _columnsDndStatuses, _foreignKeysDndStatuses, _indicesDndStatuses);
        final o_2 _existingDndStatuses = o_2.a(connection, "dnd_statuses");
        if (!_infoDndStatuses.equals(_existingDndStatuses)) {
          return new E_2.a_2(false, "dnd_statuses(com.zalvalin.chat.entity.dnd.DndStatus).\n"
                  + " Expected:\n" + _infoDndStatuses + "\n"
                  + " Found:\n" + _existingDndStatuses);
        }
        // Two columns, both required, with userId as the sole key column.
        final Map<String, o_2.a_2> _columnsGlobalSettings = new HashMap<String, o_2.a_2>(2);
        _columnsGlobalSettings.put("userId", new o_2.a_2("userId", "INTEGER", true, 1, null, 1));
        _columnsGlobalSettings.put("emailNotificationsEnabled", new o_2.a_2("emailNotificationsEnabled", "INTEGER", true, 0, null, 1));
        final Set<o_2.c_2> _foreignKeysGlobalSettings = new HashSet<o_2.c_2>(0);
        final Set<o_2.d_2> _indicesGlobalSettings = new HashSet<o_2.d_2>(0);
        final o_2 _infoGlobalSettings = new o_2("global_settings", _columnsGlobalSettings, _foreignKeysGlobalSettings, _indicesGlobalSettings);
        final o_2 _existingGlobalSettings = o_2.a(connection, "global_settings");
        if (!_infoGlobalSettings.equals(_existingGlobalSettings)) {
          return new E_2.a_2(false, "global_settings(com.zalvalin.chat.entity.settings.GlobalSettings).\n"
                  + " Expected:\n" + _infoGlobalSettings + "\n"
                  + " Found:\n" + _existingGlobalSettings);
        }
        // A HashMap does not keep insertion order, so the order of these put calls carries no
        // meaning even though type comes first in the SQL.
        final Map<String, o_2.a_2> _columnsMessages = new HashMap<String, o_2.a_2>(16);
        _columnsMessages.put("type", new o_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsMessages.put("id", new o_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsMessages.put("roomId", new o_2.a_2("roomId", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("userId", new o_2.a_2("userId", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("userReactionId", new o_2.a_2("userReactionId", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("body", new o_2.a_2("body", "TEXT", true, 0, null, 1));
        _columnsMessages.put("createdAt", new o_2.a_2("createdAt", "TEXT", true, 0, null, 1));
        _columnsMessages.put("editedAt", new o_2.a_2("editedAt", "TEXT", false, 0, null, 1));
        _columnsMessages.put("status", new o_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsMessages.put("isStarred", new o_2.a_2("isStarred", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("messageStarUpdatedAt", new o_2.a_2("messageStarUpdatedAt", "TEXT", false, 0, null, 1));
        _columnsMessages.put("author_id", new o_2.a_2("author_id", "INTEGER", false, 0, null, 1));
        _columnsMessages.put("author_type", new o_2.a_2("author_type", "TEXT", false, 0, null, 1));
        _columnsMessages.put("author_status", new o_2.a_2("author_status", "TEXT", false, 0, null, 1));
        _columnsMessages.put("author_fullName", new o_2.a_2("author_fullName", "TEXT", false, 0, null, 1));
        _columnsMessages.put("author_avatar", new o_2.a_2("author_avatar", "TEXT", false, 0, null, 1));
        // messages has no foreign keys of its own, so this set stays empty even though three other
        // tables refer to it.
        final Set<o_2.c_2> _foreignKeysMessages = new HashSet<o_2.c_2>(0);
        final Set<o_2.d_2> _indicesMessages = new HashSet<o_2.d_2>(1);
        // The unique flag is true and the index has two columns, roomId then id, each ASC,
        // matching CREATE UNIQUE INDEX message_conversation_id in a.
        _indicesMessages.add(new o_2.d_2("message_conversation_id", true, Arrays.asList("roomId", "id"), Arrays.asList("ASC", "ASC")));
        final o_2 _infoMessages = new o_2("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final o_2 _existingMessages = o_2.a(connection, "messages");
        if (!_infoMessages.equals(_existingMessages)) {
          return new E_2.a_2(false, "messages(com.zalvalin.chat.entity.message.Message).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // message_notifications lists six columns, with only roomTitle and messageBody marked
        // false.
        final Map<String, o_2.a_2> _columnsMessageNotifications = new HashMap<String, o_2.a_2>(6);
        _columnsMessageNotifications.put("messageId", new o_2.a_2("messageId", "INTEGER", true, 1, null, 1));
        _columnsMessageNotifications.put("senderId", new o_2.a_2("senderId", "INTEGER", true, 0, null, 1));
        _columnsMessageNotifications.put("roomId", new o_2.a_2("roomId", "INTEGER", true, 0, null, 1));
        _columnsMessageNotifications.put("roomTitle", new o_2.a_2("roomTitle", "TEXT", false, 0, null, 1));
        _columnsMessageNotifications.put("messageBody", new o_2.a_2("messageBody", "TEXT", false, 0, null, 1));
        _columnsMessageNotifications.put("messageCreatedAt", new o_2.a_2("messageCreatedAt", "TEXT", true, 0, null, 1));
        final Set<o_2.c_2> _foreignKeysMessageNotifications = new HashSet<o_2.c_2>(0);
        final Set<o_2.d_2> _indicesMessageNotifications = new HashSet<o_2.d_2>(0);
        final o_2 _infoMessageNotifications = new o_2("message_notifications", _columnsMessageNotifications, _foreignKeysMessageNotifications, _indicesMessageNotifications);
        final o_2 _existingMessageNotifications = o_2.a(connection, "message_notifications");
        if (!_infoMessageNotifications.equals(_existingMessageNotifications)) {
          return new E_2.a_2(false, "message_notifications(com.zalvalin.chat.data.cache.message.entity.MessageNotification).\n"
                  + " Expected:\n" + _infoMessageNotifications + "\n"
                  + " Found:\n" + _existingMessageNotifications);
        }
        // The thirteen people columns; role, title, email and avatar are the nullable ones.
        final Map<String, o_2.a_2> _columnsPeople = new HashMap<String, o_2.a_2>(13);
        _columnsPeople.put("id", new o_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPeople.put("firstName", new o_2.a_2("firstName", "TEXT", true, 0, null, 1));
        _columnsPeople.put("lastName", new o_2.a_2("lastName", "TEXT", true, 0, null, 1));
        _columnsPeople.put("handle", new o_2.a_2("handle", "TEXT", true, 0, null, 1));
        _columnsPeople.put("onlineStatus", new o_2.a_2("onlineStatus", "TEXT", true, 0, null, 1));
        _columnsPeople.put("title", new o_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsPeople.put("email", new o_2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsPeople.put("avatar", new o_2.a_2("avatar", "TEXT", false, 0, null, 1));
        _columnsPeople.put("updatedAt", new o_2.a_2("updatedAt", "TEXT", true, 0, null, 1));
        _columnsPeople.put("deleted", new o_2.a_2("deleted", "INTEGER", true, 0, null, 1));
        _columnsPeople.put("isCurrentUserAllowedToChatDirectly", new o_2.a_2("isCurrentUserAllowedToChatDirectly", "INTEGER", true, 0, null, 1));
        _columnsPeople.put("role", new o_2.a_2("role", "TEXT", false, 0, null, 1));
        _columnsPeople.put("roomId", new o_2.a_2("roomId", "INTEGER", true, 0, null, 1));
        final Set<o_2.c_2> _foreignKeysPeople = new HashSet<o_2.c_2>(0);
        final Set<o_2.d_2> _indicesPeople = new HashSet<o_2.d_2>(0);
        final o_2 _infoPeople = new o_2("people", _columnsPeople, _foreignKeysPeople, _indicesPeople);
        final o_2 _existingPeople = o_2.a(connection, "people");
        if (!_infoPeople.equals(_existingPeople)) {
          return new E_2.a_2(false, "people(com.zalvalin.chat.entity.person.Person).\n"
                  + " Expected:\n" + _infoPeople + "\n"
                  + " Found:\n" + _existingPeople);
        }
        // Seven profile columns; only personId is required and keyed.
        final Map<String, o_2.a_2> _columnsProfiles = new HashMap<String, o_2.a_2>(7);
        _columnsProfiles.put("personId", new o_2.a_2("personId", "INTEGER", true, 1, null, 1));
        _columnsProfiles.put("twitter", new o_2.a_2("twitter", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("facebook", new o_2.a_2("facebook", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("linkedin", new o_2.a_2("linkedin", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("googlePlus", new o_2.a_2("googlePlus", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("website", new o_2.a_2("website", "TEXT", false, 0, null, 1));
        _columnsProfiles.put("mobilePhoneNumber", new o_2.a_2("mobilePhoneNumber", "TEXT", false, 0, null, 1));
        final Set<o_2.c_2> _foreignKeysProfiles = new HashSet<o_2.c_2>(0);
        final Set<o_2.d_2> _indicesProfiles = new HashSet<o_2.d_2>(0);
        final o_2 _infoProfiles = new o_2("profiles", _columnsProfiles, _foreignKeysProfiles, _indicesProfiles);
        final o_2 _existingProfiles = o_2.a(connection, "profiles");
        if (!_infoProfiles.equals(_existingProfiles)) {
          return new E_2.a_2(false, "profiles(com.zalvalin.chat.entity.profile.PersonProfile).\n"
                  + " Expected:\n" + _infoProfiles + "\n"
                  + " Found:\n" + _existingProfiles);
        }
        // reactions has three required columns and no links to other tables.
        final Map<String, o_2.a_2> _columnsReactions = new HashMap<String, o_2.a_2>(3);
        _columnsReactions.put("id", new o_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsReactions.put("shortCode", new o_2.a_2("shortCode", "TEXT", true, 0, null, 1));
        _columnsReactions.put("unicode", new o_2.a_2("unicode", "TEXT", true, 0, null, 1));
        final Set<o_2.c_2> _foreignKeysReactions = new HashSet<o_2.c_2>(0);
        final Set<o_2.d_2> _indicesReactions = new HashSet<o_2.d_2>(0);
        final o_2 _infoReactions = new o_2("reactions", _columnsReactions, _foreignKeysReactions, _indicesReactions);
        final o_2 _existingReactions = o_2.a(connection, "reactions");
        if (!_infoReactions.equals(_existingReactions)) {
          return new E_2.a_2(false, "reactions(com.zalvalin.chat.entity.reaction.Reaction).\n"
                  + " Expected:\n" + _infoReactions + "\n"
                  + " Found:\n" + _existingReactions);
        }
        final Map<String, o_2.a_2> _columnsReactionCounts = new HashMap<String, o_2.a_2>(3);
        _columnsReactionCounts.put("reactionId", new o_2.a_2("reactionId", "INTEGER", true, 1, null, 1));
        _columnsReactionCounts.put("count", new o_2.a_2("count", "INTEGER", true, 0, null, 1));
        // reactionId takes key position 1 and messageId position 2, the same order as PRIMARY
        // KEY(reactionId, messageId).
        _columnsReactionCounts.put("messageId", new o_2.a_2("messageId", "INTEGER", true, 2, null, 1));
        final Set<o_2.c_2> _foreignKeysReactionCounts = new HashSet<o_2.c_2>(1);
        // Same messages link and the same actions as attachments.
        _foreignKeysReactionCounts.add(new o_2.c_2("messages", "CASCADE", "NO ACTION", Arrays.asList("messageId"), Arrays.asList("id")));
        final Set<o_2.d_2> _indicesReactionCounts = new HashSet<o_2.d_2>(1);
        _indicesReactionCounts.add(new o_2.d_2("index_reaction_counts_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final o_2 _infoReactionCounts = new o_2("reaction_counts", _columnsReactionCounts, _foreignKeysReactionCounts, _indicesReactionCounts);
        final o_2 _existingReactionCounts = o_2.a(connection, "reaction_counts");
        if (!_infoReactionCounts.equals(_existingReactionCounts)) {
          return new E_2.a_2(false, "reaction_counts(com.zalvalin.chat.entity.reaction.ReactionCount).\n"
                  + " Expected:\n" + _infoReactionCounts + "\n"
                  + " Found:\n" + _existingReactionCounts);
        }
        // statuses marks body and emoji false and the other three columns true.
        final Map<String, o_2.a_2> _columnsStatuses = new HashMap<String, o_2.a_2>(5);
        _columnsStatuses.put("userId", new o_2.a_2("userId", "INTEGER", true, 1, null, 1));
        _columnsStatuses.put("isReset", new o_2.a_2("isReset", "INTEGER", true, 0, null, 1));
        _columnsStatuses.put("body", new o_2.a_2("body", "TEXT", false, 0, null, 1));
        _columnsStatuses.put("createdAt", new o_2.a_2("createdAt", "TEXT", true, 0, null, 1));
        _columnsStatuses.put("emoji", new o_2.a_2("emoji", "TEXT", false, 0, null, 1));
        final Set<o_2.c_2> _foreignKeysStatuses = new HashSet<o_2.c_2>(0);
        final Set<o_2.d_2> _indicesStatuses = new HashSet<o_2.d_2>(0);
        final o_2 _infoStatuses = new o_2("statuses", _columnsStatuses, _foreignKeysStatuses, _indicesStatuses);
        final o_2 _existingStatuses = o_2.a(connection, "statuses");
        if (!_infoStatuses.equals(_existingStatuses)) {
          return new E_2.a_2(false, "statuses(com.zalvalin.chat.entity.status.Status).\n"
                  + " Expected:\n" + _infoStatuses + "\n"
                  + " Found:\n" + _existingStatuses);
        }
        final Map<String, o_2.a_2> _columnsThirdPartyCards = new HashMap<String, o_2.a_2>(9);
        _columnsThirdPartyCards.put("messageId", new o_2.a_2("messageId", "INTEGER", true, 1, null, 1));
        // type is the second primary-key column, after messageId, and is TEXT, so the key pairs a
        // number with a string.
        _columnsThirdPartyCards.put("type", new o_2.a_2("type", "TEXT", true, 2, null, 1));
        _columnsThirdPartyCards.put("title", new o_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsThirdPartyCards.put("providerName", new o_2.a_2("providerName", "TEXT", false, 0, null, 1));
        _columnsThirdPartyCards.put("providerUrl", new o_2.a_2("providerUrl", "TEXT", false, 0, null, 1));
        _columnsThirdPartyCards.put("url", new o_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsThirdPartyCards.put("description", new o_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsThirdPartyCards.put("thumbnailUrl", new o_2.a_2("thumbnailUrl", "TEXT", false, 0, null, 1));
        _columnsThirdPartyCards.put("html", new o_2.a_2("html", "TEXT", false, 0, null, 1));
        final Set<o_2.c_2> _foreignKeysThirdPartyCards = new HashSet<o_2.c_2>(1);
        // Both actions are CASCADE here, matching ON UPDATE CASCADE ON DELETE CASCADE, unlike the
        // other two tables that refer to messages.
        _foreignKeysThirdPartyCards.add(new o_2.c_2("messages", "CASCADE", "CASCADE", Arrays.asList("messageId"), Arrays.asList("id")));
        final Set<o_2.d_2> _indicesThirdPartyCards = new HashSet<o_2.d_2>(1);
        _indicesThirdPartyCards.add(new o_2.d_2("index_third_party_cards_messageId", false, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final o_2 _infoThirdPartyCards = new o_2("third_party_cards", _columnsThirdPartyCards, _foreignKeysThirdPartyCards, _indicesThirdPartyCards);
        final o_2 _existingThirdPartyCards = o_2.a(connection, "third_party_cards");
        if (!_infoThirdPartyCards.equals(_existingThirdPartyCards)) {
          return new E_2.a_2(false, "third_party_cards(com.zalvalin.chat.entity.message.ThirdPartyCard).\n"
                  + " Expected:\n" + _infoThirdPartyCards + "\n"
                  + " Found:\n" + _existingThirdPartyCards);
        }
        // Reached only when all fifteen tables matched; the null stands where a mismatch text
        // would go.
        return new E_2.a_2(true, null);
      }
    };
    // Each call of r builds a new delegate object; nothing is cached here.
    return _openHelperDelegate;
  }

  // Tracks changes to every table; there are no shadow tables or views.
  @Override
  protected InvalidationTracker q() {
    // Both maps are created empty with capacity 0 and never filled.
    final HashMap _shadowTablesMap = new HashMap(0);
    final HashMap _viewTables = new HashMap(0);
    // The fifteen names appear in the same order as in a and b and must match the SQL table names
    // exactly.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "attachments","channels","conversations","conversation_counts","conversation_people","dnd_statuses","global_settings","messages","message_notifications","people","profiles","reactions","reaction_counts","statuses","third_party_cards");
  }

  // No auto-migrations.
  @Override
  public List v(final Map autoMigrationSpecs) {
    // The autoMigrationSpecs argument is never read; each call returns a new, empty, mutable list.
    return new ArrayList();
  }

  // No auto-migration specs are required.
  @Override
  public Set C() {
    // Each call returns a new empty set, so no instance is shared between callers.
    final Set _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  // Type converters each DAO needs.
  @Override
  protected Map F() {
    // Keys are DAO interface classes and values come from each implementation's static
    // getRequiredConverters. There are eleven entries for twelve getters because conversationDao
    // and conversationPersonDao share ConversationPersonCache as their type.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // This single entry covers both getters declared as ConversationPersonCache, both backed by
    // ConversationDaoImpl.
    _typeConvertersMap.put(ConversationPersonCache.class, ConversationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ChannelDao.class, RoomChannelDao.getRequiredConverters());
    _typeConvertersMap.put(PersonProfileDao.class, PersonProfileDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PersonDao.class, PersonDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReactionDao.class, ReactionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationCache.class, RoomNotificationDao.getRequiredConverters());
    _typeConvertersMap.put(DndStatusDao.class, DndStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationCountsDao.class, ConversationCountsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StatusDao.class, StatusDaoImpl.getRequiredConverters());
    // GlobalSettingsDao is both the key and the source of its converters, matching
    // globalSettingsDao, which instantiates that class directly.
    _typeConvertersMap.put(GlobalSettingsDao.class, GlobalSettingsDao.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. Once the field is set, the first read needs no lock. Otherwise
   * the thread locks this database and checks again, so two threads racing here build only one
   * MessageDaoImpl. It then returns the field from inside the lock.
   */
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      // The lock is the database object itself, shared by all twelve getters, so creating one DAO
      // briefly blocks the first call of any other getter.
      synchronized(this) {
        // Second check: another thread may have set the field between the unlocked read and
        // acquiring the lock.
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * Same pattern as messageDao; the field is typed ChannelDao but holds a RoomChannelDao.
   */
  @Override
  public ChannelDao channelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new RoomChannelDao(this);
        }
        return _channelDao;
      }
    }
  }

  /**
   * Same lazy pattern, building a PersonDaoImpl bound to this database.
   */
  @Override
  public PersonDao personDao() {
    if (_personDao != null) {
      return _personDao;
    } else {
      synchronized(this) {
        if(_personDao == null) {
          _personDao = new PersonDaoImpl(this);
        }
        return _personDao;
      }
    }
  }

  /**
   * Returns the instance cached in _conversationDao. It is a different object from the one
   * conversationPersonDao returns, although both are ConversationDaoImpl.
   */
  @Override
  public ConversationPersonCache conversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDaoImpl(this);
        }
        return _conversationDao;
      }
    }
  }

  /**
   * Lazily creates ConversationCountsDao_Impl under the shared lock on first use.
   */
  @Override
  public ConversationCountsDao conversationCountsDao() {
    if (_conversationCountsDao != null) {
      return _conversationCountsDao;
    } else {
      synchronized(this) {
        if(_conversationCountsDao == null) {
          _conversationCountsDao = new ConversationCountsDao_Impl(this);
        }
        return _conversationCountsDao;
      }
    }
  }

  /**
   * Keeps its own ConversationDaoImpl in _conversationPersonDao, so the first calls to
   * conversationDao and conversationPersonDao create two separate objects over the same database.
   */
  @Override
  public ConversationPersonCache conversationPersonDao() {
    if (_conversationPersonDao != null) {
      return _conversationPersonDao;
    } else {
      synchronized(this) {
        if(_conversationPersonDao == null) {
          _conversationPersonDao = new ConversationDaoImpl(this);
        }
        return _conversationPersonDao;
      }
    }
  }

  /**
   * Lazily creates DndStatusDao_Impl, with the same double check as the other getters.
   */
  @Override
  public DndStatusDao dndStatusDao() {
    if (_dndStatusDao != null) {
      return _dndStatusDao;
    } else {
      synchronized(this) {
        if(_dndStatusDao == null) {
          _dndStatusDao = new DndStatusDao_Impl(this);
        }
        return _dndStatusDao;
      }
    }
  }

  /**
   * Builds GlobalSettingsDao directly with this database rather than through a separate
   * implementation class.
   */
  @Override
  public GlobalSettingsDao globalSettingsDao() {
    if (_globalSettingsDao != null) {
      return _globalSettingsDao;
    } else {
      synchronized(this) {
        if(_globalSettingsDao == null) {
          _globalSettingsDao = new GlobalSettingsDao(this);
        }
        return _globalSettingsDao;
      }
    }
  }

  /**
   * Declared as NotificationCache; the object it builds is a RoomNotificationDao.
   */
  @Override
  public NotificationCache messageNotificationDao() {
    if (_messageNotificationDao != null) {
      return _messageNotificationDao;
    } else {
      synchronized(this) {
        if(_messageNotificationDao == null) {
          _messageNotificationDao = new RoomNotificationDao(this);
        }
        return _messageNotificationDao;
      }
    }
  }

  /**
   * Lazily creates PersonProfileDaoImpl, one instance per database object.
   */
  @Override
  public PersonProfileDao personProfileDao() {
    if (_personProfileDao != null) {
      return _personProfileDao;
    } else {
      synchronized(this) {
        if(_personProfileDao == null) {
          _personProfileDao = new PersonProfileDaoImpl(this);
        }
        return _personProfileDao;
      }
    }
  }

  /**
   * Lazily creates ReactionDaoImpl under the shared lock.
   */
  @Override
  public ReactionDao reactionDao() {
    if (_reactionDao != null) {
      return _reactionDao;
    } else {
      synchronized(this) {
        if(_reactionDao == null) {
          _reactionDao = new ReactionDaoImpl(this);
        }
        return _reactionDao;
      }
    }
  }

  /**
   * Last of the twelve getters: builds a StatusDaoImpl once and returns that same object on every
   * later call.
   */
  @Override
  public StatusDao statusDao() {
    if (_statusDao != null) {
      return _statusDao;
    } else {
      synchronized(this) {
        if(_statusDao == null) {
          _statusDao = new StatusDaoImpl(this);
        }
        return _statusDao;
      }
    }
  }
}
