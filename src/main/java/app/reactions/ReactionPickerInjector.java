/*
 * Static setters that fill ReactionPickerFragment's package-private typeface and presenter fields
 * from outside the fragment.
 */
package app.reactions;

import emoji.EmojiTheme;

public abstract class ReactionPickerInjector {

    public static void injectTypefaceProvider(
        ReactionPickerFragment fragment,
        EmojiTheme emojiTheme
    ) {
        fragment.typefaceProvider = emojiTheme;
    }

    public static void injectPresenter(
        ReactionPickerFragment fragment,
        ReactionPickerPresenter presenter
    ) {
        fragment.presenter = presenter;
    }

}
