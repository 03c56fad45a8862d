package app.chat.editmessage;

import app.di.Provider;
import emoji.EmojiTheme;

import chat.PersonDataSource;

/**
 * Factory which creates {@link EditMessagePresenter}.
 */
public abstract class EditMessagePresenterFactory implements Provider {

    /**
     * Builds an EditMessagePresenter, casting the untyped loader argument to MentionsLoader, so
     * passing any other type throws ClassCastException.
     */
    public static EditMessagePresenter create(
            Object loader, EmojiTheme theme, PersonDataSource pds) {
        return new EditMessagePresenter((MentionsLoader) loader, theme, pds);
    }
}
