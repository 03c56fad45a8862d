/*
 * Callback contract joining DataRequest's result and error callbacks with per-message and
 * completion notifications.
 */
package app.chat2;

import com.zalvalin.chat.entity.message.Message;

import com.zalvalin.data.repository.request.DataRequest;

public interface MessageCallback extends DataRequest.ResultAction<Message>, DataRequest.ErrorCallback {
    void onMessage(Message message);

    void onComplete();
}
