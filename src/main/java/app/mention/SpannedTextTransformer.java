/*
 * Runs the text through EmojiTextProcessor with the injected EmojiTheme. Whatever CharSequence
 * comes back is wrapped in a new SpannableString, so the renderer always receives a Spanned.
 */
package app.mention;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import app.markdown.MarkdownRenderer;

import emoji.EmojiTextProcessor;

import emoji.EmojiTheme;

public class SpannedTextTransformer implements MarkdownRenderer.SpanProvider {
    private final EmojiTheme config;

    public SpannedTextTransformer(EmojiTheme config) {
        this.config = config;
    }

    @Override // app.markdown.MarkdownRenderer.SpanProvider
    public Spanned applySpans(Object obj, Spanned charSequence, TextView textView) {
        return new SpannableString(EmojiTextProcessor.process(this.config, charSequence));
    }
}
