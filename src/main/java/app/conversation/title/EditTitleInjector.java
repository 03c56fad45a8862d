/*
 * Sets the dialog's presenter field directly, for dependency injection.
 */
package app.conversation.title;

public abstract class EditTitleInjector {
    public static void injectPresenter(EditConversationTitleDialog instance, ConversationTitlePresenter presenter) {
        instance.presenter = presenter;
    }
}
