/*
 * Static helper that builds a ReactionPickerPresenter around the given ReactionsView service.
 */
package app.reactions;

import reactions.ReactionsView;

public abstract class PresenterFactory implements pe.c_2 {

    public static ReactionPickerPresenter createPresenter(ReactionsView reactionsView) {
        return new ReactionPickerPresenter(reactionsView);
    }

}
