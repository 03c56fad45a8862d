/*
 * Drives the edit-message dialog. When a view is attached, it reads the message, channel and title
 * from the arguments, fills the view, attaches the mention autocompleter and asks MentionsLoader
 * for mentions. Submitting sends the new text through the loader and disables send until the
 * loader calls back. Success closes the view through clearInput, and failure re-enables send. The
 * loader is cleared when the view is destroyed.
 */
package app.chat.editmessage;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.chat.ui2.MentionAutoCompletePresenter;
import emoji.EmojiTheme;
import logging.Logger;

import chat.PersonDataSource;

import com.zalvalin.autocomplete.view.MultiAutoCompleteEditText;

import java.util.List;

/**
 * Presenter responsible for loading mentions for the auto-complete dropdown and initiating the
 * operation to update an existing message's text.
 */
public class EditMessagePresenter
        extends MentionAutoCompletePresenter
        implements MentionsLoader.MentionsLoaderCallback {

    private final MentionsLoader loader;

    /**
     * Stays -1 until attachView reads the real id; hasText treats -1 as no text, so send stays
     * disabled and submitEdit does nothing before attachment.
     */
    private long messageId = -1;

    EditMessagePresenter(MentionsLoader loader, EmojiTheme emojiTheme, PersonDataSource pds) {
        super(emojiTheme, pds);
        this.loader = loader;
    }

    /**
     * Channel and message ids are required and throw if absent, while body and title get defaults
     * in attachView.
     */
    private void validateArguments(final Bundle args) {
        if (!args.containsKey("arg_channel_id")) {
            throw new IllegalArgumentException(
                    "You must pass the conversation Id to " + getClass().getSimpleName()
            );
        }
        if (!args.containsKey("arg_message_id")) {
            throw new IllegalArgumentException(
                    "You must pass the id of the message to edit to "
                            + getClass().getSimpleName()
            );
        }
    }

    @Override
    protected boolean shouldRetainInstance() {
        return false;
    }

    @Override
    protected boolean hasText(CharSequence charSequence) {
        return messageId != -1 && super.hasText(charSequence);
    }

    @Override
    public void onViewCreated2(Object view) {
        attachView((EditMessageView) view);
    }

    @Override
    protected void onHasTextChanged(boolean hasText) {
        ((EditMessageView) getRequiredView()).setSendEnabled(hasText);
    }

    @Override
    protected void setupInteractors() {
        // noop
    }

    @Override
    protected void setupTextView(@NonNull MultiAutoCompleteEditText editText) {
        super.setupTextView(editText);
    }

    void onNegativeClick() {
    }

    public void attachView(EditMessageView editMessageView) {
        super.onViewCreated2(editMessageView);

        // These literal keys must match the ones the dialog writes into its arguments; a missing
        // body becomes the empty string and a missing title falls back to the view's default
        // title.
        Bundle args = requireArguments();
        validateArguments(args);

        final String messageBody = args.getString("arg_message_body", "");
        final long channelId = args.getLong("arg_channel_id", -1L);
        messageId = args.getLong("arg_message_id", -1L);

        editMessageView.setInputText(messageBody);
        editMessageView.setDialogTitle(
                args.getString(
                        "arg_dialog_title",
                        editMessageView.getDefaultTitle())
        );

        setupTextView(editMessageView.getEditText());
        getAutoCompleter().attachTo(editMessageView.getEditText());
        // Mentions are requested last, and the results arrive later through onMentionsLoaded,
        // which hands them to setUsers.
        loader.loadMentions(channelId, this);
    }

    void submitEdit(String newText) {
        if (!hasText(newText)) {
            return;
        }
        // Send is disabled once the request starts and stays off until onEditFailed re-enables it
        // or onEditSucceeded dismisses the view.
        loader.editMessage(messageId, newText);
        ((EditMessageView) getRequiredView()).setSendEnabled(false);
    }

    @Override
    public void onEditSucceeded() {
        ((EditMessageView) getRequiredView()).clearInput();
    }

    @Override
    public void onMentionsError(Throwable e) {
        Logger.error(e,
                "An error occurred fetching the mentions list while editing a message");
    }

    @Override
    public void onViewDestroyed2() {
        super.onViewDestroyed2();
        // Clearing drops the loader's callback and disposes its pending jobs, so no later result
        // reaches the detached view.
        this.loader.clear();
    }

    @Override
    public void onMentionsLoaded(List people) {
        setUsers(people);
    }

    @Override
    public void onEditFailed(Throwable e) {
        ((EditMessageView) getRequiredView()).setSendEnabled(true);
    }
}
