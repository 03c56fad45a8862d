/*
 * Sets up markdown styling for list rows: it passes the options and emoji theme to
 * MarkdownStyleProvider, supplies the current user's handle from SessionInfo, adds one span
 * provider that restyles redacted messages, and makes mention plugins also treat a fixed pair of
 * keywords as mentions.
 */
package app.search.render2;

import android.content.Context;
import android.content.res.Resources;

import app.credentials.SessionInfo;

import app.markdown.Configurable;

import app.mention.MentionHighlighter;

import app.ui.util.ThemeUtils;

import chat.markdown.MarkdownStyleProvider;

import emoji.EmojiTheme;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class FilterableListAdapter extends MarkdownStyleProvider implements Configurable {
   /**
    * Fixed-size list shared by every mention plugin this class creates.
    */
   private static final List FILTER_VALUES = Arrays.asList("all", "online");

   protected FilterableListAdapter(UnfilteredListOptions options, SessionInfo sessionInfo, EmojiTheme emojiTheme) {
      super(options, emojiTheme);
      // The method reference throws at construction if sessionInfo is null. The handle itself is
      // read each time the provider is asked.
      this.setCurrentUserHandleProvider(sessionInfo::getRefreshToken);
   }

   @Override
   protected List createSpanProviders(Context context) {
      Resources resources = context.getResources();
      // The span colour is read from the theme of the context passed in, each time span providers
      // are created.
      int color = ThemeUtils.resolveThemeInt(context.getTheme(), 2130969462);
      return Collections.singletonList(new RedactedSpanFormatter(resources, color));
   }

   @Override
   public MentionHighlighter createMentionPlugin(MentionHighlighter.ColorOptions options) {
      MentionHighlighter plugin = super.createMentionPlugin(options);
      plugin.setMentionStrings(FILTER_VALUES);
      return plugin;
   }

   @Override
   public void configure(Context context) {
      // Adds nothing to the superclass behaviour.
      super.configure(context);
   }
}
