/*
 * Customizes the base FilterableListAdapter's text rendering setup through its hooks: two optional
 * plugins are turned off, two span providers are added, and two color sets are adjusted from the
 * context's resources and theme.
 */
package app.spans;

import app.ui.util.ThemeUtils;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

import app.credentials.SessionInfo;
import app.search.render2.FilterableListAdapter;
import app.search.render2.UnfilteredListOptions;
import colors.CodeBlockColors;
import colors.QuoteBlockColors;
import emoji.EmojiTheme;

public class ChatTextFormatterFactory extends FilterableListAdapter {
  ChatTextFormatterFactory(UnfilteredListOptions uiStateDatastore, SessionInfo sessionInfo, EmojiTheme emojiTheme) {
    super(uiStateDatastore, sessionInfo, emojiTheme);
  }

  @Override
  protected boolean isExtraHandlerEnabled() {
    return false;
  }

  @Override
  protected boolean isMentionPluginEnabled() {
    return false;
  }

  @Override
  protected List createSpanProviders(Context context) {
    // Copies the base list so the additions don't alter the list super returned;
    // AttachmentSpanFormatter is placed before TruncatingSpanFormatter, both after the base
    // providers.
    List spanProviders = new ArrayList<>(super.createSpanProviders(context));
    spanProviders.add(new AttachmentSpanFormatter(context));
    spanProviders.add(new TruncatingSpanFormatter());

    return spanProviders;
  }

  @Override
  protected CodeBlockColors createCodeBlockColors(Context context) {
    CodeBlockColors codeBlockColors = super.createCodeBlockColors(context);

    // Only the first color is replaced, by a resource color resolved against the context's theme;
    // the second and third keep the base values.
    codeBlockColors =
            codeBlockColors.copy(
                    ResourcesCompat.getColor(
                            context.getResources(), 2131099715, context.getTheme()),
                    codeBlockColors.getSecondColor(),
                    codeBlockColors.getThirdColor());

    return codeBlockColors;
  }

  @Override
  protected QuoteBlockColors createQuoteBlockColors(Context context) {
    QuoteBlockColors quoteBlockColors = super.createQuoteBlockColors(context);

    int quoteBackgroundColor =
            ThemeUtils.resolveThemeInt(context.getTheme(), android.R.attr.textColorSecondary);

    // The theme's textColorSecondary goes in the second position; stripe color, stripe width and
    // gap width stay, and the base getBackgroundColor() value is passed third.
    quoteBlockColors =
            quoteBlockColors.copy(
                    quoteBlockColors.getStripeColor(),
                    quoteBackgroundColor,
                    quoteBlockColors.getBackgroundColor(),
                    quoteBlockColors.getStripeWidth(),
                    quoteBlockColors.getGapWidth());

    return quoteBlockColors;
  }
}
