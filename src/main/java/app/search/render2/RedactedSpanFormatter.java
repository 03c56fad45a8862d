/*
 * Span provider that swaps the text of a redacted message for a localized label in the given
 * colour, leaving every other message's text as it was.
 */
package app.search.render2;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.cards.ChatMessageItem;

import app.markdown.MarkdownRenderer.SpanProvider;

public class RedactedSpanFormatter implements SpanProvider {
   private static final CharSequence DELETED_TEXT = "[Deleted]";
   private final String redactedLabel;
   private final int highlightColor;

   public RedactedSpanFormatter(Resources resources, int highlightColor) {
      // The label is looked up once, at construction.
      this.redactedLabel = resources.getString(2131952101);
      this.highlightColor = highlightColor;
   }

   private Spanned createHighlightedLabel() {
      SpannableStringBuilder builder = new SpannableStringBuilder(this.redactedLabel);
      // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the colour covers exactly the label and
      // does not extend to text inserted at either end.
      builder.setSpan(new ForegroundColorSpan(this.highlightColor), 0, builder.length(), 33);
      return builder;
   }

   // Redacted messages that still show the deleted placeholder get the coloured label instead
   public Spanned applyRedactedStyle(ChatMessageItem item, Spanned original, TextView view) {
      // Example: status "redacted" with text containing "[Deleted]" gives a new coloured label;
      // status "redacted" with other text, or any other status, returns a SpannableString copy of
      // the input. A null status takes the copy branch because equals is called on the literal.
      return !"redacted".equals(item.status) || TextUtils.indexOf(original, DELETED_TEXT) == -1 ? new SpannableString(original) : this.createHighlightedLabel();
   }

   @Override
   public Spanned applySpans(Object token, Spanned input, TextView output) {
      // The token must be a ChatMessageItem or the cast throws; the TextView is passed along but
      // not read.
      return this.applyRedactedStyle((ChatMessageItem)token, input, output);
   }
}
