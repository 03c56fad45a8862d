package app.markdown;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;

import app.markdown.MarkdownRenderer.SpanProvider;
import app.markdown.MarkdownRenderer.TextProcessor;
import app.mention.ColorSpanRemover;
import app.mention.LinkTransformer;
import app.mention.MentionHighlighter;
import app.mention.QuoteBlockTransformer;
import app.mention.SpannedTextTransformer;
import app.picker.resources.ColorAttributes;
import app.picker.resources.DimenIds;
import app.ui.util.ThemeUtils;
import colors.CodeBlockColors;
import colors.QuoteBlockColors;
import emoji.EmojiTheme;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import processors.EmojiHandler;
import processors.SoftBreakHandler;
import tags.CodeBlockHandler;
import tags.HeadingHandler;
import tags.ListHandler;
import tags.ParagraphHandler;
import tags.QuoteHandler;
import chat.markdown.html.TagHandlers.TagHandler;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.Attributes;

/**
 * An abstract base class for configuring Markdown renderers.
 * <p>
 * This class provides the foundation for setting up Markdown rendering with various features
 * such as emoji support, mentions, quote blocks, and code blocks.
 */
public abstract class BaseMarkdownConfigurator implements Configurable {
	private final MarkdownRenderer renderer;

	private final EmojiTheme emojiTheme;
	/**
	 * Stays null if isMentionPluginEnabled returns false. getMentionPlugin then throws.
	 */
	private MentionHighlighter mentionPlugin;
	/**
	 * Both colour fields are set during configure. Their getters throw until then.
	 */
	protected QuoteBlockColors quoteBlockColors;
	protected CodeBlockColors codeBlockColors;

	/**
	 * Provides the current user's handle for mention processing.
	 */
	public UserHandleProvider currentUserHandleProvider;

	/**
	 * Creates a new BaseMarkdownConfigurator with the specified renderer and emoji theme.
	 *
	 * @param markdownRenderer the Markdown renderer to configure
	 * @param emojiTheme       the emoji theme to use for emoji rendering
	 */
	protected BaseMarkdownConfigurator(MarkdownRenderer markdownRenderer, EmojiTheme emojiTheme) {
		Intrinsics.checkNotNullParameter(markdownRenderer, "markdownRenderer");
		Intrinsics.checkNotNullParameter(emojiTheme, "emojiTheme");
		renderer = markdownRenderer;
		this.emojiTheme = emojiTheme;
	}

	// Passes the tag to each handler in turn until one of them handles it
	private static final boolean handleTag(List handlers, boolean opening, String tag, Editable output, Attributes attributes) {
		Intrinsics.checkNotNullParameter(output, "output");
		// The first handler that returns true ends the search, so later handlers never see that
		// tag. An empty list returns false.
		Iterator iterator = handlers.iterator();

		TagHandler handler;
		do {
			if (!iterator.hasNext()) {
				return false;
			}

			handler = (TagHandler) iterator.next();
		}
		while (!handler.handle(opening, tag, output, attributes));

		return true;
	}

	/**
	 * Configures the Markdown renderer with all necessary components.
	 * <p>
	 * This method orchestrates the setup of text processors, span providers, and tag handlers.
	 *
	 * @param context the Android context to use for resource access
	 */
	@Override
	public void configure(@NotNull Context context) {
		// Components are added in a fixed order. Built-in text processors come before
		// createTextProviders results, and subclass span providers come after ColorSpanRemover.
		Intrinsics.checkNotNullParameter(context, "context");
		Resources resources = context.getResources();
		Resources.Theme theme = context.getTheme();
		Iterator textIterator;
		// SoftBreakHandler is always added, and it is added first.
		this.renderer.addTextProcessor((TextProcessor) (new SoftBreakHandler()));
		// This flag controls EmojiHandler, not mention highlighting; isMentionPluginEnabled
		// controls that.
		if (this.isMentionsEnabled()) {
			this.renderer.addTextProcessor((TextProcessor) (new EmojiHandler(this.emojiTheme)));
		}

		List textProcessors = this.createTextProviders(context);
		textIterator = textProcessors.iterator();

		while (textIterator.hasNext()) {
			TextProcessor processor = (TextProcessor) textIterator.next();
			this.renderer.addTextProcessor(processor);
		}

		// createMentionPlugin reads getCurrentUserHandleProvider, so the provider must be set
		// before configure when this is enabled, or configure throws.
		if (this.isMentionPluginEnabled()) {
			MentionHighlighter.ColorOptions colorOptions = this.createMentionColorOptions(context);
			MentionHighlighter highlighter = this.createMentionPlugin(colorOptions);
			this.renderer.addSpanProvider((SpanProvider) highlighter);
			// The plugin is stored again here, so an override of createMentionPlugin that skips
			// the field still leaves getMentionPlugin working.
			this.mentionPlugin = highlighter;
		}

		this.renderer.addSpanProvider((SpanProvider) (new SpannedTextTransformer(this.emojiTheme)));
		if (this.isExtraHandlerEnabled()) {
			this.renderer.addSpanProvider((SpanProvider) (new LinkTransformer()));
		}

		// Both colour sets must be stored before the quote plugin and tag handlers read them
		// through getters that throw while unset.
		QuoteBlockColors quoteColors = this.createQuoteBlockColors(context);
		this.setQuoteBlockColors(quoteColors);
		CodeBlockColors codeColors = this.createCodeBlockColors(context);
		this.setCodeBlockColors(codeColors);

		// The colours are read back through the getter, so an override of createQuoteBlockColors
		// is what reaches the plugin.
		QuoteBlockTransformer quoteBlockPlugin = this.createQuoteBlockPlugin(context, this.getQuoteBlockColors());
		this.renderer.addSpanProvider((SpanProvider) quoteBlockPlugin);
		// ColorSpanRemover comes after the quote plugin and before any subclass span providers.
		this.renderer.addSpanProvider((SpanProvider) (new ColorSpanRemover()));
		List spanProviders = this.createSpanProviders(context);
		Iterator spanIterator = spanProviders.iterator();

		while (spanIterator.hasNext()) {
			SpanProvider spanProvider = (SpanProvider) spanIterator.next();
			this.renderer.addSpanProvider(spanProvider);
		}

		// Heading colour and sizes are read once here and fixed into the HeadingHandler.
		int headingColor = ThemeUtils.resolveThemeInt(theme, ColorAttributes.headingColor);
		int headingSize = resources.getDimensionPixelSize(DimenIds.headingSize);
		int headingSpacing = resources.getDimensionPixelSize(DimenIds.headingSpacing);
		// Order matters: paragraph, list, heading, code block, then quote. The first handler that
		// accepts a tag takes it.
		List handlers = CollectionsKt.listOf(new TagHandler[]{(TagHandler) (new ParagraphHandler()),
				(TagHandler) (new ListHandler()), (TagHandler) (new HeadingHandler(headingColor, headingSize, headingSpacing)),
				(TagHandler) (new CodeBlockHandler(this.getCodeBlockColors())),
				(TagHandler) (new QuoteHandler(this.getCodeBlockColors()))});

		// The lambda captures the handler list built during this configure call.
		this.renderer.addTagHandler((e, t, out, attr) -> {
			return handleTag(handlers, e, t, out, attr);
		});
	}

	/**
	 * Creates the text processors for Markdown rendering. {@link MarkdownRenderer.TextProcessor}
	 * <p>
	 * Override this method to add custom text processing behavior.
	 *
	 * @param context the Android context to use for resource access
	 * @return a list of text processors
	 */
	protected List createTextProviders(@NotNull Context context) {
		// By default, no extra text processors are added.
		return CollectionsKt.emptyList();
	}

	/**
	 * Returns the collection of span providers for this renderer.
	 *
	 * @return a list of span providers to be added to the renderer
	 */
	@NotNull
	protected abstract List createSpanProviders(@NotNull Context context);

	/**
	 * Returns the color options for mention highlighting.
	 *
	 * @return the color options for mention highlighting
	 */
	@NotNull
	protected abstract MentionHighlighter.ColorOptions createMentionColorOptions(@NotNull Context context);

	/**
	 * Gets the code block colors for rendering.
	 *
	 * @return the code block colors
	 */
	protected final CodeBlockColors getCodeBlockColors() {
		// throwUninitializedPropertyAccessException always throws, so the null return is never
		// reached.
		CodeBlockColors colors = this.codeBlockColors;
		if (colors != null) {
			return colors;
		}
		Intrinsics.throwUninitializedPropertyAccessException("codeBlockColors");
		return null;
	}

	/**
	 * Creates the colors for rendering code blocks.
	 * <p>
	 * Override this method to provide custom colors for code blocks.
	 *
	 * @param context the Android context to use for resource access
	 * @return the code block colors
	 */
	@NotNull
	protected CodeBlockColors createCodeBlockColors(@NotNull Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		return CodeBlockColors.Companion.fromContext(context);
	}

	/**
	 * Gets the provider for the current user's handle.
	 *
	 * @return the current user handle provider
	 */
	public final UserHandleProvider getCurrentUserHandleProvider() {
		// Set through setCurrentUserHandleProvider or the public field. It throws if read before
		// either is used.
		UserHandleProvider provider = this.currentUserHandleProvider;
		if (provider != null) {
			return provider;
		}
		Intrinsics.throwUninitializedPropertyAccessException("currentUserHandleProvider");
		return null;
	}

	/**
	 * Creates a mention highlighter for the current user.
	 *
	 * @param colorOptions color options for mention highlighting
	 * @return the mention highlighter that was created and configured
	 */
	@NotNull
	protected MentionHighlighter createMentionPlugin(@NotNull MentionHighlighter.ColorOptions colorOptions) {
		Intrinsics.checkNotNullParameter(colorOptions, "colorOptions");
		MentionHighlighter mentionPlugin = new MentionHighlighter(colorOptions);
		// The handle may be null because getCurrentUserHandle is @Nullable; it is passed on as is.
		String currentUserHandle = getCurrentUserHandleProvider().getCurrentUserHandle();
		mentionPlugin.setCurrentUser(currentUserHandle);
		// Storing the plugin here lets getMentionPlugin succeed even when this is called outside
		// configure.
		this.mentionPlugin = mentionPlugin;
		return mentionPlugin;
	}

	/**
	 * Gets the quote block colors for rendering.
	 *
	 * @return the quote block colors
	 */
	protected final QuoteBlockColors getQuoteBlockColors() {
		QuoteBlockColors colors = this.quoteBlockColors;
		if (colors != null) {
			return colors;
		}
		Intrinsics.throwUninitializedPropertyAccessException("quoteBlockColors");
		return null;
	}

	/**
	 * Creates the colors for rendering quote blocks.
	 * <p>
	 * Override this method to provide custom colors for quote blocks.
	 *
	 * @param context the Android context to use for resource access
	 * @return the quote block colors
	 */
	@NotNull
	protected QuoteBlockColors createQuoteBlockColors(@NotNull Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		return QuoteBlockColors.Companion.fromContext(context);
	}

	/**
	 * Creates the quote block transformer with the specified colors.
	 *
	 * @param context the Android context to use for resource access
	 * @param colors  the quote block colors to use
	 * @return the quote block transformer
	 */
	@NotNull
	protected QuoteBlockTransformer createQuoteBlockPlugin(@NotNull Context context, @NotNull QuoteBlockColors colors) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(colors, "colors");
		return new QuoteBlockTransformer(colors);
	}

	/**
	 * Gets the mention highlighter instance.
	 *
	 * @return the mention highlighter instance
	 * @throws IllegalArgumentException with an appropriate message if the mention highlighter is not provided
	 */
	protected final MentionHighlighter getMentionPlugin() {
		MentionHighlighter plugin = this.mentionPlugin;
		// Null when the mention plugin is disabled or configure has not run yet.
		if (plugin == null) {
			String message = "A " + MentionHighlighter.class.getSimpleName() + " must be provided " + "in order to show mentions";
			throw new IllegalArgumentException(message.toString());
		}
		return plugin;
	}

	/**
	 * Sets the code block colors for rendering.
	 *
	 * @param colors the code block colors to use
	 */
	protected final void setCodeBlockColors(CodeBlockColors colors) {
		// Rejects null, so once set the field is never cleared back to null.
		Intrinsics.checkNotNullParameter(colors, "<set-?>");
		this.codeBlockColors = colors;
	}

	/**
	 * Sets the provider for the current user's handle.
	 *
	 * @param provider a {@link UserHandleProvider} that provides the current user handle
	 */
	public final void setCurrentUserHandleProvider(UserHandleProvider provider) {
		Intrinsics.checkNotNullParameter(provider, "<set-?>");
		this.currentUserHandleProvider = provider;
	}

	/**
	 * Sets the list of mentions which will be rendered and highlighted.
	 *
	 * @param mentions which should be highlighted and rendered
	 */
	public final void setMentions(@NotNull List mentions) {
		Intrinsics.checkNotNullParameter(mentions, "mentions");
		// Requires configure to have run with the mention plugin enabled; otherwise
		// getMentionPlugin throws IllegalArgumentException.
		this.getMentionPlugin().setHandles(mentions);
	}

	/**
	 * Sets the quote block colors for rendering.
	 *
	 * @param colors the quote block colors to use
	 */
	protected final void setQuoteBlockColors(@NotNull QuoteBlockColors colors) {
		Intrinsics.checkNotNullParameter(colors, "<set-?>");
		this.quoteBlockColors = colors;
	}

	/**
	 * Determines whether the {@link EmojiHandler} text processor is added.
	 *
	 * @return true if the emoji text processor is added, false otherwise
	 */
	protected boolean isMentionsEnabled() {
		// Returning false leaves out EmojiHandler; SoftBreakHandler is still added.
		return true;
	}

	/**
	 * Determines whether the {@link LinkTransformer} span provider is added.
	 *
	 * @return true if the link transformer is added, false otherwise
	 */
	protected boolean isExtraHandlerEnabled() {
		// Returning false leaves out LinkTransformer only.
		return true;
	}

	/**
	 * Determines whether the mention plugin is enabled.
	 *
	 * @return true if the mention plugin is enabled, false otherwise
	 */
	protected boolean isMentionPluginEnabled() {
		// Returning false skips the mention plugin, and setMentions then throws.
		return true;
	}

	/**
	 * Provides the current user's handle for mention processing.
	 */
	public interface UserHandleProvider {
		/**
		 * Gets the handle of the current user.
		 *
		 * @return the current user's handle
		 */
		@Nullable
		String getCurrentUserHandle();
	}
}
