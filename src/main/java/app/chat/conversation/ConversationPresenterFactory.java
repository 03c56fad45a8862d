/*
 * Builds a new ConversationPresenter on each get() call. It pulls one object from each of six
 * providers and passes them to the presenter's constructor in matching order. The static helpers
 * let callers create the factory, or a presenter directly, using the same argument order.
 */
package app.chat.conversation;

import app.cards.MessageRenderer;
import app.chat.presenter.CalendarSync;
import app.messages.ChatPresenter;
import chat.PersonDataSource;
import emoji.EmojiTheme;
import inject.ObjectProvider;
import inject.Provider;

public final class ConversationPresenterFactory implements Provider<ConversationPresenter> {
  private final ObjectProvider draftComposerProvider;

  private final ObjectProvider messageRendererProvider;

  private final ObjectProvider calendarSyncProvider;

  private final ObjectProvider emojiThemeProvider;

  private final ObjectProvider personDataSourceProvider;

  private final ObjectProvider chatPresenterProvider;

  /**
   * Each provider is stored as given; none of them is read until get() is called.
   */
  public ConversationPresenterFactory(final ObjectProvider draftComposerProvider,
      final ObjectProvider messageRendererProvider,
      final ObjectProvider calendarSyncProvider, final ObjectProvider emojiThemeProvider,
      final ObjectProvider personDataSourceProvider,
      final ObjectProvider chatPresenterProvider) {
    super();
    this.draftComposerProvider = draftComposerProvider;
    this.messageRendererProvider = messageRendererProvider;
    this.calendarSyncProvider = calendarSyncProvider;
    this.emojiThemeProvider = emojiThemeProvider;
    this.personDataSourceProvider = personDataSourceProvider;
    this.chatPresenterProvider = chatPresenterProvider;
  }

  public static ConversationPresenterFactory newInstance(final ObjectProvider objectProvider,
      final ObjectProvider objectProvider2, final ObjectProvider objectProvider3,
      final ObjectProvider objectProvider4, final ObjectProvider objectProvider5,
      final ObjectProvider objectProvider6) {
    return new ConversationPresenterFactory(objectProvider, objectProvider2, objectProvider3,
        objectProvider4, objectProvider5, objectProvider6);
  }

  /**
   * The first argument arrives untyped and is cast to UnsentMessageStore, so passing any other
   * type fails with a ClassCastException.
   */
  public static ConversationPresenter createConversationPresenter(
      final Object o, final MessageRenderer messageRenderer,
      final CalendarSync calendarSync, final EmojiTheme emojiTheme,
      final PersonDataSource personDataSource, final ChatPresenter chatPresenter) {
    return new ConversationPresenter((UnsentMessageStore) o, messageRenderer, calendarSync,
        emojiTheme, personDataSource, chatPresenter);
  }

  @Override
  public ConversationPresenter get() {
    // Every call asks each provider again, so whether dependencies are shared between presenters
    // depends on those providers.
    return createConversationPresenter(this.draftComposerProvider.get(),
        (MessageRenderer) this.messageRendererProvider.get(),
        (CalendarSync) this.calendarSyncProvider.get(),
        (EmojiTheme) this.emojiThemeProvider.get(),
        (PersonDataSource) this.personDataSourceProvider.get(),
        (ChatPresenter) this.chatPresenterProvider.get());
  }
}
