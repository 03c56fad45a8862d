/*
 * Runs a chat rename through the repository and reports the outcome to one caller-supplied
 * callback. save stores the callback and replaces any rename subscription still in flight. The
 * success and error paths both route to that stored callback. reset drops the callback and
 * disposes the subscriptions, so later results reach no one.
 */
package app.conversation.title;

import app.data.request.DisposableHolder;

import chat.repository.ChatRequestRepository;

public class ConversationTitleInteractor {
    private final ChatRequestRepository repository;
    private SaveCallback callback;
    private final DisposableHolder subscriptions = new DisposableHolder();
    private final DisposableHolder saveSubscriptions = new DisposableHolder();

    ConversationTitleInteractor(ChatRequestRepository repository) {
        this.repository = repository;
    }

    private void onSaveResult(Boolean ignored) {
        notifySuccess();
    }

    void reset() {
        callback = null;
        subscriptions.dispose();
        saveSubscriptions.dispose();
    }

    void save(long conversationId, String title, SaveCallback callback) {
        this.callback = callback;
        // Disposing first drops a rename still in flight, so only the latest save reports back.
        saveSubscriptions.dispose();
        saveSubscriptions.replace(
                repository.renameChat(conversationId, title)
                        .onSuccess(this::onSaveResult)
                        .onError(this::onError)
                        .build());
    }

    void onError(Exception exception) {
        if (callback != null) {
            callback.onSaveFailed(exception);
        }
    }

    void notifySuccess() {
        if (callback != null) {
            callback.onSaveSucceeded();
        }
    }

    public interface SaveCallback {
        void onSaveSucceeded();
        void onSaveFailed(Throwable throwable);
    }
}
