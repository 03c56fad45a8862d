package app.spans;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.cards.ChatMessageItem;
import app.markdown.MarkdownRenderer;
import text.spans.EmojiImageSpan;

/** Removes image spans from the part of a text that does not fit into the visible length. */
class TruncatingSpanFormatter implements MarkdownRenderer.SpanProvider {

  /**
   * Visible length in characters, used when the view has no measured width.
   */
  private static final int MAX_MESSAGE_LENGTH = 40;

  @Override
  public Spanned applySpans(Object value, Spanned textString, @Nullable TextView textView) {
    ChatMessageItem chatMessage = (ChatMessageItem) value;

    return TruncatingSpanFormatter.this.truncate(chatMessage, textString, textView);
  }

  /**
   * Returns the text itself when it fits the view's width, otherwise a shorter ellipsized string.
   * Only its length is used.
   */
  private CharSequence ellipsizeText(Spanned message, TextView textView) {
    return TextUtils.ellipsize(
        /* text= */ message,
        /* p= */ textView.getPaint(),
        /* avail= */ textView.getWidth(),
        /* where= */ TextUtils.TruncateAt.END);
  }

  /**
   * Removes all spans of the given class that occur between the provided start and end indices.
   *
   * @param startIndex The index of the first character from which spans should be removed.
   * @param endIndex The index of one character past the last character from which spans should be
   *     removed.
   * @param modifiedMessage The SpannableStringBuilder object containing the spans to be removed.
   * @param spanClass The class of spans to remove.
   */
  private static void removeSpansOfType(
          int startIndex, int endIndex, SpannableStringBuilder modifiedMessage, Class spanClass) {

    /* Start one character early so that spans cut by the truncation point are removed too: */
    final int spanSearchStartIndex = Math.max(startIndex - 1, 0);
    // getSpans returns spans that overlap the range, so a span that starts before the range but
    // reaches into it is removed too.
    Object[] children = modifiedMessage.getSpans(spanSearchStartIndex, endIndex, spanClass);

    /* Remove all clipped attachment spans: */
    for (Object child : children) {
      modifiedMessage.removeSpan(child);
    }
  }

  /**
   * Removes image and emoji spans from the part of the message past its visible length (the
   * ellipsized length, or MAX_MESSAGE_LENGTH characters when the text view can't be measured) so
   * that no sizable images fall within the message and interfere with text flow.
   *
   * @param message The message being formatted
   * @param prevFormattedMessage The formatted message prior to transformation
   * @param textView The text view that that the message will render to
   * @return The formatted version of the message.
   */
  public Spanned truncate(ChatMessageItem message, Spanned prevFormattedMessage, @Nullable TextView textView) {
    // Example: 100 characters with no measured view give a limit of 40. Spans overlapping indices
    // 39 to 100 are removed, and the characters themselves stay.
    final int length = prevFormattedMessage.length();
    final int maxMessageLength;

    // Width is 0 before layout, and ellipsizing to zero width would cut the whole text.
    if ((textView == null || textView.getWidth() == 0)) {
      /* No text view width is available, so a fixed maximum length is used: */
      maxMessageLength = Math.min(MAX_MESSAGE_LENGTH, length);
    } else {
      /* Use truncation to accurately compute the length of visible text: */
      final CharSequence ellipsizingText = ellipsizeText((Spanned) prevFormattedMessage, textView);
      maxMessageLength = ellipsizingText.length();
    }

    // The ellipsized length never exceeds the original, so equal lengths mean the text fits.
    if (length <= maxMessageLength) {
      /* Message short enough to not truncate: */
      return prevFormattedMessage;
    }

    // The input is copied, so the caller's Spanned is left unchanged.
    SpannableStringBuilder modifiedMessage = new SpannableStringBuilder(prevFormattedMessage);

    /* Remove image spans that fall within the truncated part: */
    removeSpansOfType(maxMessageLength, length, modifiedMessage, ImageSpan.class);

    /* Also remove custom emoji spans: */
    removeSpansOfType(maxMessageLength, length, modifiedMessage, EmojiImageSpan.class);

    return modifiedMessage;
  }
}
