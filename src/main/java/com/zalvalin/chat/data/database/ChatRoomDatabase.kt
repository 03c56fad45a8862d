package com.zalvalin.chat.data.database

import attachments.AttachmentDao
import drafts.DraftDao
import app.chat.db.MessageDao
import persistence.AppDatabase
import polls.PollDao
import pushtokens.PushTokenDao
import rooms.ConversationDao
import chat.reactions.ReactionDao
import rooms.RoomDao
import settings.SettingsDao
import stars.StarDao
import sync.SyncDao
import users.UserDao

/**
 * Each abstract accessor yields one DAO of this database; the concrete subclass supplies the
 * implementations.
 */
abstract class ChatRoomDatabase : AppDatabase() {
    abstract fun roomDao(): RoomDao
    abstract fun messageDao(): MessageDao
    abstract fun userDao(): UserDao
    abstract fun syncDao(): SyncDao
    abstract fun attachmentDao(): AttachmentDao
    abstract fun settingsDao(): SettingsDao
    abstract fun conversationDao(): ConversationDao
    abstract fun reactionDao(): ReactionDao
    abstract fun starDao(): StarDao
    abstract fun pushTokenDao(): PushTokenDao
    abstract fun draftDao(): DraftDao
    abstract fun pollDao(): PollDao

    companion object {
        /**
         * Nullable in type only: the getter always returns the same file name, so every caller
         * opens one database file.
         */
        val databaseName: String?
            get() = "ChatRoom.db"
    }
}
