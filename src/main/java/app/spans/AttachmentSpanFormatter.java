package app.spans;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.zalvalin.chat.entity.message.Message;

import app.cards.ChatMessageItem;
import app.markdown.MarkdownRenderer;
import text.spans.EmojiImageSpan;

public class AttachmentSpanFormatter implements MarkdownRenderer.SpanProvider {
  private final Resources resources;
  private final Resources.Theme theme;

  public AttachmentSpanFormatter(Context context) {
    this.resources = context.getResources();
    this.theme = context.getTheme();
  }

  @Override
  public Spanned applySpans(Object value, Spanned textString, @Nullable TextView textView) {
    // Throws ClassCastException if the value is not a ChatMessageItem.
    ChatMessageItem chatMessage = (ChatMessageItem) value;

    return AttachmentSpanFormatter.this.formatAttachment(chatMessage, textString, textView);
  }

  /**
   * Prepends an attachment icon if the message contains an attachment.
   *
   * @param message The message whose formatting to modify
   * @param prevFormattedMessage The formatted message prior to transforms
   * @param textView The TextView for which the formatting is intended
   * @return The formatted message, possibly including an added attachment icon.
   */
  public Spanned formatAttachment(
      final ChatMessageItem message, final Spanned prevFormattedMessage, @Nullable TextView textView) {
    // Without a TextView there is no line height to size the icon, so the text is returned
    // unchanged.
    if (textView == null || !Message.hasAttachment(message.message)) {
      return prevFormattedMessage;
    }

    SpannableStringBuilder modifiedMessage = new SpannableStringBuilder(prevFormattedMessage);

    /* Load the attachment icon: */
    Drawable imageDrawable = ResourcesCompat.getDrawable(resources, 2131230969, this.theme);

    /* Add the image's span: */
    CharSequence attachmentSentinelCharSequence = "\u00a0";
    // The icon is sized from the view's line height.
    EmojiImageSpan attachmentImageSpan = new EmojiImageSpan(imageDrawable, textView.getLineHeight());
    // A non-breaking space is inserted first as the character the image span covers. The span
    // spans exactly that one character, and EXCLUSIVE_EXCLUSIVE keeps text inserted at its edges
    // out of it.
    modifiedMessage.insert(0, attachmentSentinelCharSequence);
    modifiedMessage.setSpan(
        attachmentImageSpan, 0, attachmentSentinelCharSequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    /* Return the final formatted message: */
    return modifiedMessage;
  }
}
