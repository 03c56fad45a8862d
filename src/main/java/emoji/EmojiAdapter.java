/*
 * Binds emoji items, given as shortcode strings, into list rows. The constructor reads the
 * typeface from the EmojiTheme once and hands it to every view holder it creates, which applies it
 * to the glyph view. bindItem then fills that view with the theme's glyph and fills the other view
 * with the shortcode, highlighted when a highlight query is given. Items must be Strings and
 * holders must come from createViewHolder, or the casts throw ClassCastException.
 */
package emoji;

import com.zalvalin.chat.R;
import emoji.EmojiTheme;
import items.ItemAdapter;
import items.ItemViewHolder;
import app.text2.HighlightUtils;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public class EmojiAdapter implements ItemAdapter {

  private final EmojiTheme fontProvider;

  private final Typeface typeface;

  public EmojiAdapter(EmojiTheme fontProvider) {
    this.fontProvider = fontProvider;
    this.typeface = fontProvider.getTypeface();
  }

  @Override
  public long getItemId2(Object item) {
    return stableIdOf((String) item);
  }

  @Override
  public void bindView(ItemViewHolder holder, Object item, CharSequence highlight) {
    bindItem(holder, (String) item, highlight);
  }

  @Override
  public ItemViewHolder createViewHolder(View view) {
    return new EmojiItemViewHolder(view, typeface);
  }

  @Override
  public int getItemCount() {
    return 2131558467;
  }

  public void bindItem(ItemViewHolder holder, String shortcode, CharSequence highlight) {
    EmojiItemViewHolder viewHolder = (EmojiItemViewHolder) holder;
    EmojiItemViewHolder.getShortcodeView(viewHolder).setText(fontProvider.getGlyph(shortcode));
    CharSequence description = highlight != null
        ? HighlightUtils.highlight(shortcode, highlight)
        : shortcode;
    EmojiItemViewHolder.getDescriptionView(viewHolder).setText(description);
  }

  public long stableIdOf(String shortcode) {
    // The id is the shortcode's String.hashCode widened to long, so "a" gets 97; different
    // shortcodes can share a hash and therefore an id.
    return shortcode.hashCode();
  }

  private static class EmojiItemViewHolder extends ItemViewHolder {

    private final TextView descriptionView;
    private final TextView shortcodeView;

    EmojiItemViewHolder(View itemView, Typeface typeface) {
      super(itemView);
      descriptionView = itemView.findViewById(R.id.peopleName);
      shortcodeView = itemView.findViewById(R.id.emoji);
      shortcodeView.setTypeface(typeface);
    }

    static TextView getShortcodeView(EmojiItemViewHolder itemViewHolder) {
      return itemViewHolder.shortcodeView;
    }

    static TextView getDescriptionView(EmojiItemViewHolder itemViewHolder) {
      return itemViewHolder.descriptionView;
    }
  }
}
