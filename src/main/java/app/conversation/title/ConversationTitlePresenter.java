/*
 * Presents the rename-conversation dialog. It reads the conversation id and titles from the
 * arguments, fills the view, and enables the save button only while there is usable text. Renames
 * go through the interactor, and the button stays disabled while one runs. Success dismisses the
 * view, while failure re-enables the button and shows a toast. Interactor state is reset when the
 * view is destroyed.
 */
package app.conversation.title;

import com.zalvalin.chat.R;
import emoji.EmojiTheme;

import android.os.Bundle;

import app.chat.ui2.MentionAutoCompletePresenter;

import chat.PersonDataSource;

public class ConversationTitlePresenter extends MentionAutoCompletePresenter<EditTitleView> implements ConversationTitleInteractor.SaveCallback {
    private final ConversationTitleInteractor interactor;
    /**
     * -1 marks no conversation loaded; until attachView reads the argument, hasTrimmedText returns
     * false and save does nothing.
     */
    private long conversationId = -1L;
    private final ConversationTitleInteractor.SaveCallback saveCallback = new ConversationTitleInteractor.SaveCallback() {
                @Override
                public void onSaveSucceeded() {
                    getRequiredView().dismiss();
                }

                @Override
                public void onSaveFailed(Throwable throwable) {
                    getRequiredView().setPositiveEnabled(true);
                    getRequiredView().showToast3(R.string.error_renaming_conversation);
                }
            };

    ConversationTitlePresenter(ConversationTitleInteractor interactor, EmojiTheme theme, PersonDataSource dataSource) {
        super(theme, dataSource);
        this.interactor = interactor;
    }

    private void checkArguments(Bundle arguments) {
        // Fails fast, since a missing id would leave conversationId at -1 and turn every save into
        // a no-op.
        if (!arguments.containsKey("arg_conversation_id")) {
            throw new IllegalArgumentException("You must pass the conversation ID to " + this.getClass().getSimpleName());
        }
    }

    @Override protected boolean shouldRetainInstance() {
        return false;
    }

    @Override
    public boolean hasTrimmedText(CharSequence text) {
        return conversationId != -1 && super.hasTrimmedText(text);
    }

    @Override
    protected void configureBuilder(completion.AutoCompleter.Builder builder) {
    }

    @Override
    public void onViewCreated2(EditTitleView view) {
        attachView(view);
    }

    @Override
    protected void onHasTextChanged(boolean hasText) {
        getRequiredView().setPositiveEnabled(hasText);
    }

    void onCancel() {
    }

    @Override
    protected void setupInteractors() {
    }

    public void attachView(EditTitleView view) {
        super.onViewCreated2(view);
        Bundle arguments = requireArguments();
        checkArguments(arguments);
        final String conversationTitle = arguments.getString("arg_conversation_title", "");
        conversationId = arguments.getLong("arg_conversation_id", -1L);
        view.setTitleText(conversationTitle);
        view.setTitle2(arguments.getString("arg_dialog_title", view.getDefaultTitle()));
        setupTextView(view.getTitleEditText());
        getAutoCompleter().attach(view.getTitleEditText());
    }

    void save(String title) {
        if (!hasTrimmedText(title)) {
            return;
        }
        // Disabled before the request so a second tap can't start a duplicate rename; the failure
        // path turns it back on.
        getRequiredView().setPositiveEnabled(false);
        // Passes the saveCallback field rather than this presenter, so its toast-on-failure
        // handling is what runs.
        interactor.save(conversationId, title, saveCallback);
    }

    @Override
    public void onSaveSucceeded() {
        getRequiredView().dismiss();
    }

    @Override
    public void onSaveFailed(Throwable throwable) {
        getRequiredView().setPositiveEnabled(true);
    }

    @Override
    public void onViewDestroyed2() {
        super.onViewDestroyed2();
        // Drops the callback so a rename that finishes after the view is gone no longer reports to
        // it.
        interactor.reset();
    }
}
