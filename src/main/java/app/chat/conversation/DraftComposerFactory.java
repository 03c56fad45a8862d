/*
 * Supplies UnsentMessageStore instances. Each one is built from the ChatPresenter and
 * ConversationPreferences that its two providers return when get() is called.
 */
package app.chat.conversation;

import app.chat.conversation2.ConversationPreferences;
import app.messages.ChatPresenter;
import inject.ObjectProvider;
import inject.Provider;

public final class DraftComposerFactory implements Provider<UnsentMessageStore> {
  private final ObjectProvider chatPresenterProvider;

  private final ObjectProvider preferencesProvider;

  public DraftComposerFactory(final ObjectProvider chatPresenterProvider,
      final ObjectProvider preferencesProvider) {
    super();
    this.chatPresenterProvider = chatPresenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static DraftComposerFactory newInstance(final ObjectProvider chatPresenterProvider,
      final ObjectProvider preferencesProvider) {
    return new DraftComposerFactory(chatPresenterProvider, preferencesProvider);
  }

  public static UnsentMessageStore createDraftComposer(final ChatPresenter chatPresenter,
      final ConversationPreferences conversationPreferences) {
    return new UnsentMessageStore(chatPresenter, conversationPreferences);
  }

  @Override
  public UnsentMessageStore get() {
    // Each call fetches both dependencies afresh and returns a new store.
    return createDraftComposer((ChatPresenter) this.chatPresenterProvider.get(),
        (ConversationPreferences) this.preferencesProvider.get());
  }
}
