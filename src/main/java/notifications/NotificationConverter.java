/*
 * Converts a received Firebase message into an app-specific push object.
 */
package notifications;

import com.google.firebase.messaging.RemoteMessage;

public interface NotificationConverter {
    Object convert(RemoteMessage remoteMessage);
}
