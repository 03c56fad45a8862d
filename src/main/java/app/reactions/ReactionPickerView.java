/*
 * Operations the reaction presenter calls on its view: errors, dismissal, listing, highlight and
 * visibility.
 */
package app.reactions;

import java.util.List;

public interface ReactionPickerView {

    void showError();
    void dismiss();
    void showReactions(List reactions);
    void highlightReaction(long reactionId);
    void setReactionsVisible(boolean visible);

}
