/*
 * Turns a Firebase data message into a ChatPushNotification by reading fixed keys from the
 * message's data map, after null-checking both the message and the map.
 */
package notifications;

import app.chat.pushnotification.ChatPushNotification;

import app.text.util.SafeStrings;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseNotificationConverter implements NotificationConverter {

    @Override
    public ChatPushNotification convert(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        Map<String, String> data = remoteMessage.getData();
        Intrinsics.checkNotNullExpressionValue(data, "getData(...)");
        // A missing userId, roomId or messageId becomes -1, but a present non-numeric value makes
        // Long.parseLong throw. silent is true whenever the key exists, whatever its value:
        // "silent" set to "false" still yields true.
        return new ChatPushNotification(
            NumberParser.parseLongOrDefault((String)data.get("userId"), -1L),
            NumberParser.parseLongOrDefault((String)data.get("roomId"), -1L),
            NumberParser.parseLongOrDefault((String)data.get("messageId"), -1L),
            SafeStrings.toStringOrEmpty((CharSequence)data.get("title")),
            SafeStrings.toStringOrEmpty((CharSequence)data.get("body")),
            SafeStrings.toStringOrEmpty((CharSequence)data.get("createdAt")),
            data.containsKey("silent")
        );
    }
}
