/*
 * Presenter behind the reaction row. It reads the message id, active flag and current reaction
 * from the fragment arguments, forwards taps to the ReactionsView service as react or unreact, and
 * updates the highlight at once. ReactionLoadCallback then shows loaded reactions and records
 * confirmed ones; on failure it restores the highlight to the last confirmed reaction.
 */
package app.reactions;

import android.os.Bundle;

import app.data.params.DataParams;

import app.presenter.BasePresenter;

import reactions.ReactionsView;

import java.util.List;

public class ReactionPickerPresenter extends BasePresenter {

    private final ReactionsView reactionService;
    private boolean isMessageActive;
    private long messageId;
    /**
     * Last reaction confirmed by the service, restored as the highlight after a failed react or
     * unreact; it is -1 until the arguments are read.
     */
    private long lastReactionId;
    /**
     * Reaction the user currently has, updated before the service answers; -1 means none after an
     * unreact.
     */
    private long selectedReactionId;

    ReactionPickerPresenter(ReactionsView reactionService) {
        this.lastReactionId = -1L;
        this.reactionService = reactionService;
    }

    @Override
    public void onViewCreated2(Object view) {
        this.attachView(((ReactionPickerView) view));
    }

    void toggleReaction(long reactionId) {
        // Tapping the current reaction removes it and tapping any other replaces it: with 5
        // selected, tapping 5 unreacts and leaves -1, while tapping 7 reacts with 7.
        if (this.selectedReactionId == reactionId) {
            this.reactionService.unreactToMessage(this.messageId);
            this.selectedReactionId = -1L;
        } else {
            this.selectedReactionId = reactionId;
            this.reactionService.reactToMessage(this.messageId, reactionId);
        }
        // The service call has already been made, whether or not a view is attached.
        if (this.getView() != null) {
            ((ReactionPickerView) this.getRequiredView()).dismiss();
            ((ReactionPickerView) this.getRequiredView()).highlightReaction(this.selectedReactionId);
        }
    }

    public void attachView(ReactionPickerView view) {
        // The base method is called directly because this class's onViewCreated2 delegates here,
        // so calling it would recurse.
        super.onViewCreated2(view);
        view.setReactionsVisible(false);
        this.reactionService.setActive(false);
    }

    @Override
    public void onCreate2(Bundle arguments) {
        super.onCreate2(arguments);
        if (arguments == null) {
            String message = String.format("%s requires arguments to be passed", this.getClass().getSimpleName());
            throw new IllegalArgumentException(message);
        }

        messageId = arguments.getLong("arg_message_id");
        // Bundle.getLong gives 0 for a missing key, so arguments without these keys start with
        // message 0 and reaction 0.
        selectedReactionId = arguments.getLong("arg_selected_reaction_id");
        isMessageActive = arguments.getBoolean("arg_message_is_active");
        // The starting reaction counts as confirmed, so an early error restores the highlight to
        // it.
        lastReactionId = selectedReactionId;
    }

    @Override
    protected void setupInteractors() {
        this.bindInteractor(this.reactionService, new ReactionLoadCallback());
    }

    private class ReactionLoadCallback implements ReactionsView.ReactionsViewCallbacks {

        public void onReactionsLoaded(List reactions, DataParams params) {
            var reactionPickerView = (ReactionPickerView) getView();
            if (reactionPickerView != null) {
                reactionPickerView.showReactions(reactions);
                // Highlights the current selection, which may already differ from the confirmed
                // one if a tap came before loading finished.
                reactionPickerView.highlightReaction(getSelectedReactionId(ReactionPickerPresenter.this));
            }
        }

        @Override
        public void onReactSuccess(long previousReactionId, long newReactionId) {
            setLastReactionId(ReactionPickerPresenter.this, newReactionId);
        }

        @Override
        public void onFlagResult(boolean isLoading, DataParams params) {

        }

        @Override
        public void onUnreactError(Throwable throwable, long reactionId) {
            if (getView() != null) {
                ((ReactionPickerView) getRequiredView()).showError();
                ((ReactionPickerView) getRequiredView()).highlightReaction(getLastReactionId(ReactionPickerPresenter.this));
            }
        }

        @Override
        public void showNoReactions() {

        }

        @Override
        public void setLoading(boolean isLoading) {
            // The row is shown only while isLoading is true and the message is active; for an
            // inactive message it stays hidden.
            if (getView() != null) {
                ((ReactionPickerView) getRequiredView()).setReactionsVisible(isLoading && isActive(ReactionPickerPresenter.this));
            }
        }

        @Override
        public void onReactError(Throwable throwable, long reactionId) {
            if (ReactionPickerPresenter.this.getView() != null) {
                ((ReactionPickerView) ReactionPickerPresenter.this.getRequiredView()).showError();
                ((ReactionPickerView) ReactionPickerPresenter.this.getRequiredView()).highlightReaction(getLastReactionId(ReactionPickerPresenter.this));
            }
        }

        @Override
        public void onValueResult(Object data, DataParams params) {
            onReactionsLoaded((List) data, params);
        }
    }

    static boolean isActive(ReactionPickerPresenter presenter) {
        return presenter.isMessageActive;
    }

    static long getLastReactionId(ReactionPickerPresenter presenter) {
        return presenter.lastReactionId;
    }

    static long getSelectedReactionId(ReactionPickerPresenter presenter) {
        return presenter.selectedReactionId;
    }

    static void setLastReactionId(ReactionPickerPresenter presenter, long reactionId) {
        presenter.lastReactionId = reactionId;
    }

}
