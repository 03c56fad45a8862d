package app.markdown;

import android.text.Spanned;
import android.widget.TextView;

import chat.markdown.html.TagHandlers.TagHandler;

/**
 * Defines the contract for rendering Markdown content into styled text. The interface provides
 * mechanisms for processing text, applying spans, and handling custom tags.
 */
public interface MarkdownRenderer {

	/**
	 * Adds a processor that can transform the text before it is rendered.
	 *
	 * @param process the text processor to add
	 */
	void addTextProcessor(TextProcessor process);

	/**
	 * Adds a provider that can transform the spanned text after initial processing.
	 *
	 * @param spanProvider the span provider to add
	 */
	void addSpanProvider(SpanProvider spanProvider);

	/**
	 * Adds a handler for custom HTML tags.
	 *
	 * @param tagHandler the tag handler to add
	 */
	void addTagHandler(TagHandler tagHandler);

	/**
	 * Processes text before it is rendered.
	 */
	interface TextProcessor {
		/**
		 * Processes the given text before it is rendered.
		 *
		 * @param chatMessageItem the current item
		 * @param text            the text to process
		 * @return the processed text
		 */
		String process(Object chatMessageItem, String text);
	}

	/**
	 * Processes the rendered Spanned result.
	 */
	interface SpanProvider {
		/**
		 * Applies additional styling or spans to the parsed Markdown.
		 *
		 * @param item         the item being rendered
		 * @param markdownText the processed Markdown text
		 * @param textView     the TextView that will display the result
		 * @return the final styled text with all spans applied
		 */
		Spanned applySpans(Object item, Spanned markdownText, TextView textView);
	}
}
