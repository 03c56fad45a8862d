/*
 * Static factory that builds the title presenter from its interactor, emoji theme and person data
 * source, with no extra setup.
 */
package app.conversation.title;

import emoji.EmojiTheme;

import chat.PersonDataSource;

import pe.c_2;

public abstract class ConversationTitlePresenterFactory implements c_2 {
  public static ConversationTitlePresenter create(ConversationTitleInteractor interactor, EmojiTheme theme, PersonDataSource dataSource) {
    return new ConversationTitlePresenter(interactor, theme, dataSource);
  }
}
