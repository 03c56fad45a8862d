/*
 * Declares the chat database as an abstract subclass of AppDatabase that only exposes one accessor
 * per data access object, leaving their bodies to whatever generates or extends the class, and
 * names its storage file through the companion.
 */
package com.zalvalin.chat.data.database

import app.chat.conversation2.ConversationPersonCache
import app.chat.db.MessageDao
import app.chat.db.NotificationCache
import app.conversationcounts.cache.ConversationCountsDao
import app.people.storage.PersonDao
import app.profile.PersonProfileDao
import app.settings.global.GlobalSettingsDao
import app.statuses.StatusDao
import chat.channel.ChannelDao
import chat.reactions.ReactionDao
import dnd.DndStatusDao
import persistence.AppDatabase

abstract class ChatRoomDatabase : AppDatabase() {
    abstract fun messageDao(): MessageDao
    abstract fun channelDao(): ChannelDao
    abstract fun personDao(): PersonDao
    abstract fun conversationDao(): ConversationPersonCache
    abstract fun conversationCountsDao(): ConversationCountsDao
    abstract fun conversationPersonDao(): ConversationPersonCache
    abstract fun dndStatusDao(): DndStatusDao
    abstract fun globalSettingsDao(): GlobalSettingsDao
    abstract fun messageNotificationDao(): NotificationCache
    abstract fun personProfileDao(): PersonProfileDao
    abstract fun reactionDao(): ReactionDao
    abstract fun statusDao(): StatusDao

    companion object {
        /**
         * The getter returns the same constant on each read, so callers get a non-null value
         * despite the nullable type.
         */
        val databaseName: String?
            get() = "ChatRoom.db"
    }
}
