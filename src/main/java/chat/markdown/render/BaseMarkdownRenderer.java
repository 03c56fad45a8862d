/*
 * Turns markdown into HTML text and then into Android spans. renderText passes the text through
 * each registered TextProcessor in order. It parses the result with a commonmark Parser limited to
 * getSupportedExtensions' block types, renders HTML through custom node renderers and turns
 * newlines into break tags. renderToSpanned takes such HTML, builds a Spanned with the current tag
 * handler and runs each SpanProvider in order. Subclasses decide through isLoggingEnabled whether
 * timings are measured.
 */
package chat.markdown.render;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.commonmark.node.ThematicBreak;
import org.commonmark.node.HtmlBlock;
import org.commonmark.node.IndentedCodeBlock;
import org.commonmark.node.ListBlock;
import org.commonmark.node.Node;

import org.commonmark.parser.Parser;

import app.markdown.MarkdownRenderer;

import chat.markdown.nodes.AutoLinkNodeRenderer;
import chat.markdown.nodes.BlockQuoteNodeRenderer;
import chat.markdown.nodes.CodeBlockNodeRenderer;
import chat.markdown.nodes.HeadingNodeRenderer;
import chat.markdown.nodes.ImageNodeRenderer;
import chat.markdown.nodes.LinkNodeRenderer;
import chat.markdown.nodes.ListNodeRenderer;
import chat.markdown.nodes.TaskListNodeRenderer;

import chat.markdown.html.TagHandlers;

import org.commonmark.renderer.html.HtmlRenderer;

import app.text.util.StringUtils;

public abstract class BaseMarkdownRenderer implements MarkdownRenderer {
    /**
     * Set from the constructor's first argument. When false, createRenderer adds
     * AutoLinkNodeRenderer.
     */
    private final boolean autoLinks;
    /**
     * Set from the constructor's second argument. When false, createRenderer adds
     * TaskListNodeRenderer.
     */
    private final boolean allowTaskLists;
    private final HtmlRenderer htmlRenderer;
    private final Parser markdownParser;
    /**
     * Null until addTagHandler runs. It is volatile so a handler set on one thread is seen by
     * renders on another, and each toSpanned call reads whichever handler is current.
     */
    private volatile TagHandlers.TagHandler spanProvider;

    /**
     * Copy-on-write lists iterate over a snapshot, so a processor added during a render takes
     * effect from the next call and never disturbs a loop already running.
     */
    private final List<MarkdownRenderer.TextProcessor> preProcessors =
            new CopyOnWriteArrayList<>();
    private final List<MarkdownRenderer.SpanProvider> postRenderers =
            new CopyOnWriteArrayList<>();

    protected abstract boolean isLoggingEnabled();

    /**
     * From API 24 on, every newline becomes a break tag. Below 24, double newlines first collapse
     * to one and a newline before a blockquote tag is dropped. So a, two newlines, b yields a
     * single break there but two breaks on 24 and up.
     */
    private String convertNewlines(String text) {
        return Build.VERSION.SDK_INT >= 24
                ? text.replace("\n", "<br />")
                : text
                        .replace("\n\n", "\n")
                        .replace("\n<blockquote>", "<blockquote>")
                        .replace("\n", "<br />");
    }

    /**
     * Each provider receives the previous provider's result. If one throws, the exception goes to
     * wh.a_2.j with the provider's class and the earlier Spanned is kept, so one failing provider
     * does not stop the rest.
     */
    private Spanned applyPostRenderers(Object id, Spanned spanned, TextView context) {
        for (MarkdownRenderer.SpanProvider provider : postRenderers) {
            try {
                spanned = provider.applySpans(id, spanned, context);
            } catch (Exception ex) {
                wh.a_2.j(ex, "Post renderer %s failed", provider.getClass());
            }
        }
        return spanned;
    }

    /**
     * Returns a fresh nanoTime so the caller's start value resets and the following render timing
     * covers only the render step. Nanoseconds divide by one million, so 2,500,000 ns gives 2.5
     * ms.
     */
    private static long logParseTime(String text, long startTimeNanos) {
        float elapsedMs = (float) (System.nanoTime() - startTimeNanos) / 1_000_000f;

        // The preview is capped at 30 characters; shorter text is shown whole.
        String preview = text.substring(0, Math.min(30, text.length()));
        wh.a_2.d("Markdown parsing took %f ms ('%s...')", elapsedMs, preview);

        return System.nanoTime();
    }

    private static void logRenderTime(String text, long startTimeNanos) {
        float elapsedMs = (float) (System.nanoTime() - startTimeNanos) / 1_000_000f;

        String preview = text.substring(0, Math.min(30, text.length()));
        wh.a_2.d("Markdown render took %f ms ('%s...')", elapsedMs, preview);
    }

    private static void logPreProcessorTime(long startTimeNanos, MarkdownRenderer.TextProcessor processor) {
        float elapsedMs = (float) (System.nanoTime() - startTimeNanos) / 1_000_000f;

        String className = processor.getClass().getSimpleName();
        wh.a_2.k("Markdown pre-processor '%s' took %f ms",
                className, elapsedMs);
    }

    /**
     * renderText calls this with the rendered HTML, so the preview shows output rather than input.
     */
    private static void logTotalTime(long startTimeNanos, String text) {
        float elapsedMs = (float) (System.nanoTime() - startTimeNanos) / 1_000_000f;

        String preview = text.substring(0, Math.min(30, text.length()));
        wh.a_2.l("Markdown rendering took %f ms ('%s...')", elapsedMs, preview);
    }

    /**
     * Only block types from getSupportedExtensions are parsed. Heading is not among the defaults,
     * so lines starting with # stay ordinary paragraphs. The strikethrough extension is the same
     * instance the renderer receives.
     */
    private Parser createParser(org.commonmark.Extension classifier) {
        return Parser.builder()
                .enabledBlockTypes(new HashSet<>(getSupportedExtensions()))
                .extensions(Collections.singleton(classifier))
                .build();
    }

    /**
     * escapeHtml(true) makes raw HTML in the markdown come out escaped rather than passed through.
     * The two optional node renderers depend on the constructor flags, which must already be set.
     */
    private HtmlRenderer createRenderer(org.commonmark.Extension classifier) {
        HtmlRenderer.Builder builder = HtmlRenderer.builder()
                .escapeHtml(true)
                .extensions(Collections.singleton(classifier))
                .nodeRendererFactory(HeadingNodeRenderer::new)
                .nodeRendererFactory(CodeBlockNodeRenderer::new)
                .nodeRendererFactory(BlockQuoteNodeRenderer::new)
                .nodeRendererFactory(ListNodeRenderer::new)
                .nodeRendererFactory(LinkNodeRenderer::new)
                .nodeRendererFactory(ImageNodeRenderer::new);

        if (!autoLinks) {
            builder.nodeRendererFactory(AutoLinkNodeRenderer::new);
        }
        if (!allowTaskLists) {
            builder.nodeRendererFactory(TaskListNodeRenderer::new);
        }

        return builder.build();
    }

    private Spanned toSpanned(String text, Html.ImageGetter imageGetter) {
        // 63 is Html.FROM_HTML_MODE_COMPACT
        return TagHandlers.Companion.fromHtml(text, 63, imageGetter, spanProvider);
    }

    /**
     * Parse and render are timed separately. logParseTime hands back a new start, so the second
     * timing covers only rendering plus newline conversion. isLoggingEnabled is asked again at
     * each check rather than once.
     */
    private String renderMarkdown(String text) {
        long parseStart = isLoggingEnabled() ? System.nanoTime() : 0L;

        Node document = markdownParser.parse(text);
        if (isLoggingEnabled()) {
            parseStart = logParseTime(text, parseStart);
        }

        String html = convertNewlines(htmlRenderer.render(document));
        if (isLoggingEnabled()) {
            logRenderTime(text, parseStart);
        }

        return html;
    }

    @Override
    public void addTextProcessor(MarkdownRenderer.TextProcessor processor) {
        preProcessors.add(processor);
    }

    @Override
    public void addSpanProvider(MarkdownRenderer.SpanProvider provider) {
        postRenderers.add(provider);
    }

    /**
     * Keeps only the last handler: a second call replaces the first rather than adding to it.
     */
    @Override
    public void addTagHandler(TagHandlers.TagHandler handler) {
        spanProvider = handler;
    }

    /**
     * Called from the constructor through createParser, so an override runs before the subclass's
     * own fields are set and must not rely on them.
     */
    protected List getSupportedExtensions() {
        return Arrays.asList(
                HtmlBlock.class,
                ThematicBreak.class,
                org.commonmark.node.FencedCodeBlock.class,
                IndentedCodeBlock.class,
                org.commonmark.node.BlockQuote.class,
                ListBlock.class);
    }

    /**
     * The text goes to fromHtml as HTML, so renderText's output fits here. Post renderers run on
     * the parsed Spanned, and the StringUtils.trimSequence result is then wrapped by
     * SpannableString.valueOf.
     */
    public Spanned renderToSpanned(Object id, String text, TextView context, Html.ImageGetter imageGetter) {
        return SpannableString.valueOf(StringUtils.trimSequence(applyPostRenderers(id, toSpanned(text, imageGetter), context)));
    }

    public String renderText(Object id, String text) {
        // The flag is read once here for the processor and total timings, so toggling logging
        // mid-call does not affect these two.
        boolean logging = isLoggingEnabled();
        long totalStart = logging ? System.nanoTime() : 0L;

        for (MarkdownRenderer.TextProcessor processor : preProcessors) {
            try {
                long stepStart = logging ? System.nanoTime() : 0L;

                // If process throws, this assignment never happens, so the text stays as the
                // previous processor left it and the loop moves on to the next one.
                text = processor.process(id, text);

                if (logging) {
                    logPreProcessorTime(stepStart, processor);
                }
            } catch (Exception ex) {
                wh.a_2.j(ex, "Pre-processor %s failed", processor.getClass().getSimpleName());
            }
        }

        String rendered = renderMarkdown(text);

        if (logging) {
            logTotalTime(totalStart, rendered);
        }

        return rendered;
    }

    /**
     * Both flags are stored before createRenderer runs, since it reads them. One strikethrough
     * extension serves both parser and renderer, so struck-through text that is parsed also gets
     * rendered.
     */
    public BaseMarkdownRenderer(boolean preserveLinkText, boolean useBlockquotes) {
        allowTaskLists = useBlockquotes;
        autoLinks = preserveLinkText;
        org.commonmark.Extension classifier = org.commonmark.ext.gfm.strikethrough.StrikethroughExtension.create();

        htmlRenderer = createRenderer(classifier);
        markdownParser = createParser(classifier);
    }
}
