/*
 * Extends the base markdown configurator with mention colours taken from the context.
 * createMentionColorOptions reads two colours from resources against the context's theme, resolves
 * two text colours from theme attributes through RecyclerViewUtil and reads one dimension. It then
 * packs all of these into a MentionHighlighter.ColorOptions.
 */
package chat.markdown;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.l_2;

import app.markdown.BaseMarkdownConfigurator;
import app.markdown.Configurable;
import app.markdown.MarkdownRenderer;

import app.mention.MentionHighlighter;

import app.util.RecyclerViewUtil;

import emoji.EmojiTheme;

public abstract class MarkdownStyleProvider extends BaseMarkdownConfigurator implements Configurable {
    private final MarkdownRenderer markdownRenderer;

    public MarkdownStyleProvider(final MarkdownRenderer renderer, final EmojiTheme emojiTheme) {
        super(renderer, emojiTheme);
        l_2.e(renderer, "markdownRenderer");
        l_2.e(emojiTheme, "emojiTheme");
        markdownRenderer = renderer;
    }

    @Override
    protected MentionHighlighter.ColorOptions createMentionColorOptions(Context context) {
        l_2.e(context, "context");
        Resources.Theme theme = context.getTheme();
        Resources resources = context.getResources();

        // Colours are resolved against the context's theme, so the same resource can yield
        // different values in different themes.
        int specialColor = ResourcesCompat.getColor(resources, 2131099779, theme);
        int normalColor = ResourcesCompat.getColor(resources, 2131100753, theme);

        RecyclerViewUtil utils = RecyclerViewUtil.INSTANCE;
        l_2.b(theme);
        int specialTextColor = utils.resolveThemeAttribute(theme, 2130968899);
        int normalTextColor = utils.resolveThemeAttribute(theme, 2130968888);

        // getDimension returns pixels as a float, and the int cast truncates, so 12.75 becomes 12.
        float dimension = resources.getDimension(2131165895);
        // normalColor fills both the second and third arguments, and specialColor the fourth.
        return new MentionHighlighter.ColorOptions((int) dimension, normalColor, normalColor, specialColor, normalTextColor, specialTextColor);
    }
}
