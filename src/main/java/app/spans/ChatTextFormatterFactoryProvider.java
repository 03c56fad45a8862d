/*
 * A dependency-injection provider for ChatTextFormatterFactory: it holds three object providers
 * and, on each get(), pulls one value from each and builds a new factory through newInstance, so
 * every call returns a distinct instance. create is a plain static constructor, and newInstance
 * builds a factory directly from ready values for callers that don't go through providers.
 */
package app.spans;

import di.Provider;
import di.ObjectProvider;

import app.credentials.SessionInfo;
import app.search.render2.UnfilteredListOptions;
import emoji.EmojiTheme;

public final class ChatTextFormatterFactoryProvider implements Provider {
  private final ObjectProvider<UnfilteredListOptions> providesHostProvider;

  private final ObjectProvider<SessionInfo> dependencyProvider;

  private final ObjectProvider<EmojiTheme> formatterProvider;

  public ChatTextFormatterFactoryProvider(
      ObjectProvider<UnfilteredListOptions> providesHostProvider,
      ObjectProvider<SessionInfo> dependencyProvider,
      ObjectProvider<EmojiTheme> formatterProvider) {
    this.providesHostProvider = providesHostProvider;
    this.dependencyProvider = dependencyProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public ChatTextFormatterFactory get() {
    // Values are fetched in the order the factory's constructor takes them: options, session info,
    // emoji theme.
    return newInstance(providesHostProvider.get(), dependencyProvider.get(), formatterProvider.get());
  }

  public static ChatTextFormatterFactoryProvider create(
      ObjectProvider<UnfilteredListOptions> providesHostProvider,
      ObjectProvider<SessionInfo> dependencyProvider,
      ObjectProvider<EmojiTheme> formatterProvider) {
    return new ChatTextFormatterFactoryProvider(
        providesHostProvider, dependencyProvider, formatterProvider);
  }

  public static ChatTextFormatterFactory newInstance(UnfilteredListOptions uiStateDatastore, SessionInfo sessionInfo, EmojiTheme emojiTheme) {
    return new ChatTextFormatterFactory(uiStateDatastore, sessionInfo, emojiTheme);
  }
}
