/*
 * Callbacks through which the chat input reports image picks, attachment clicks, typing state,
 * send availability and cancellation.
 */
package app.chat.ui2;

import android.net.Uri;
import android.view.View;

public interface AttachmentListener{


    void onImageSelected(Uri data);

    void onTypingChanged(boolean withRoomId);

    void onAttachmentClicked(View v,int t,Uri uri);

    void onSendEnabledChanged(boolean withRoomId);

    void onAttachClicked();

    void onCancel2();
}
