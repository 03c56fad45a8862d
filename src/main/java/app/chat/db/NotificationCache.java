/*
 * Declares storage for message notifications: listing, clearing, adding and per-room unread
 * counts, all left to subclasses.
 */
package app.chat.db;

import com.zalvalin.chat.data.cache.message.entity.MessageNotification;

import java.util.List;

import app.cache.list.SecondaryListCacheDao;

/**
 * Cache of message notifications.
 */
public abstract class NotificationCache implements SecondaryListCacheDao {
    @Override
    public abstract List listNotifications();

    @Override
    public abstract int clear();

    /**
     * Package-private, unlike countUnreadRoom, so only this package can call it.
     */
    abstract int countUnread(Long roomId);

    public abstract int countUnreadRoom(Long roomId);

    public abstract void addNotification(MessageNotification notification);
}
