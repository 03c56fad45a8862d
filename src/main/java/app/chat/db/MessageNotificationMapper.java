/*
 * Converts chat notifications between shapes: a push notification into a cache
 * `MessageNotification`, and a cache notification into `MessageNotificationData` wrapping a newly
 * built `Message`. Both methods are static and package-private, and neither keeps state.
 */
package app.chat.db;

import app.chat.pushnotification.ChatPushNotification;

import com.zalvalin.chat.data.access.notification.entity.MessageNotificationData;
import com.zalvalin.chat.data.cache.message.entity.MessageNotification;
import com.zalvalin.chat.entity.message.Message;

import logging.Logger;

abstract class MessageNotificationMapper
{
    static MessageNotificationData toNotificationData( MessageNotification notification )
    {
        final String messageBody = notification.getMessageBody();
        final String roomTitle = notification.getRoomTitle();

        final Message message = new Message();
        message.id = notification.getMessageId();
        message.setUserId( notification.getSenderId() );
        message.roomId = notification.getRoomId();

        // A missing body is logged and replaced by an empty string, so the built message never
        // carries a null body.
        if ( null == messageBody )
        {
            Logger.log( "Message body was null when converting a Message from a MessageNotificationData" );
            message.body = "";
        }
        else
        {
            message.body = messageBody;
        }

        message.createdAt = notification.getMessageCreatedAt();
        // `editedAt` is set equal to `createdAt`, so the message reads as never edited; its status
        // is fixed to "active".
        message.editedAt = message.createdAt;
        message.status = "active";

        // A null room title is also replaced by an empty string before wrapping.
        return new MessageNotificationData( roomTitle == null ? "" : roomTitle , message );
    }

    static MessageNotification toCacheNotification( ChatPushNotification pushNotification )
    {
        return new MessageNotification(
                pushNotification.getMessageId(),
                pushNotification.getUserId(),
                pushNotification.getRoomId(),
                pushNotification.getTitle(),
                pushNotification.getBody(),
                pushNotification.getCreatedAt()
        );
    }
}
