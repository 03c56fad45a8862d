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

import kh.D_2;
import kh.l_2;
import kh.o_2;
import kh.r_2;
import kh.t_2;

import lh.e_2;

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

import qh.f_2;

import app.text.util.StringUtils;

public abstract class BaseMarkdownRenderer implements MarkdownRenderer {
    private final boolean autoLinks;
    private final boolean allowTaskLists;
    private final f_2 htmlRenderer;
    private final e_2 markdownParser;
    /**
     * Volatile so a handler set on one thread is seen by renders on another. Only the last handler
     * added is kept.
     */
    private volatile TagHandlers.TagHandler spanProvider;

    /**
     * Copy-on-write lets processors be added while a render iterates. The loop sees a snapshot and
     * never throws ConcurrentModificationException.
     */
    private final List<MarkdownRenderer.TextProcessor> preProcessors =
            new CopyOnWriteArrayList<>();
    private final List<MarkdownRenderer.SpanProvider> postRenderers =
            new CopyOnWriteArrayList<>();

    protected abstract boolean isLoggingEnabled();

    /**
     * On API 24 and above each newline becomes a break, so "a\n\nb" gives "a<br /><br />b". Below
     * 24, double newlines collapse first, giving "a<br />b".
     */
    private String convertNewlines(String text) {
        return Build.VERSION.SDK_INT >= 24
                ? text.replace("\n", "<br />")
                : text
                        .replace("\n\n", "\n")
                        .replace("\n", "<br />")
                        .replace("\n<blockquote>", "<blockquote>");
    }

    /**
     * A failing provider is logged and skipped. The result from the last provider that succeeded
     * carries on to the next.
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
     * Returns a new start time so the render timing excludes the cost of this log call.
     */
    private static long logParseTime(String text, long startTimeNanos) {
        // Nanoseconds to milliseconds: 2,500,000 ns logs as 2.5 ms.
        float elapsedMs = (float) (System.nanoTime() - startTimeNanos) / 1_000_000f;

        // The preview is capped at 30 characters. Shorter text is logged whole.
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

    private static void logTotalTime(long startTimeNanos, String text) {
        float elapsedMs = (float) (System.nanoTime() - startTimeNanos) / 1_000_000f;

        String preview = text.substring(0, Math.min(30, text.length()));
        wh.a_2.l("Markdown rendering took %f ms ('%s...')", elapsedMs, preview);
    }

    /**
     * The parser and the renderer share the one classifier built in the constructor.
     */
    private e_2 createParser(dh.a_2 classifier) {
        return e_2.a()
                .i(new HashSet<>(getSupportedExtensions()))
                .j(Collections.singleton(classifier))
                .g();
    }

    private f_2 createRenderer(dh.a_2 classifier) {
        f_2.b_2 builder = f_2.h()
                .i(true)
                .j(Collections.singleton(classifier))
                .k(HeadingNodeRenderer::new)
                .k(CodeBlockNodeRenderer::new)
                .k(BlockQuoteNodeRenderer::new)
                .k(ListNodeRenderer::new)
                .k(LinkNodeRenderer::new)
                .k(ImageNodeRenderer::new);

        // These two custom renderers are added only when their flag is false.
        if (!autoLinks) {
            builder.k(AutoLinkNodeRenderer::new);
        }
        if (!allowTaskLists) {
            builder.k(TaskListNodeRenderer::new);
        }

        return builder.h();
    }

    /**
     * spanProvider stays null until addTagHandler is called, and is passed on as is.
     */
    private Spanned toSpanned(String text, Html.ImageGetter imageGetter) {
        // 63 is Html.FROM_HTML_MODE_COMPACT
        return TagHandlers.Companion.fromHtml(text, 63, imageGetter, spanProvider);
    }

    private String renderMarkdown(String text) {
        // parseStart is reused as the render start once the parse has been logged.
        long parseStart = isLoggingEnabled() ? System.nanoTime() : 0L;

        t_2 document = markdownParser.c(text);
        if (isLoggingEnabled()) {
            parseStart = logParseTime(text, parseStart);
        }

        String html = convertNewlines(htmlRenderer.i(document));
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

    @Override
    public void addTagHandler(TagHandlers.TagHandler handler) {
        spanProvider = handler;
    }

    /**
     * Subclasses may override this. The list is copied into a HashSet, so duplicate entries
     * collapse.
     */
    protected List getSupportedExtensions() {
        return Arrays.asList(
                l_2.class,
                D_2.class,
                kh.i_2.class,
                o_2.class,
                kh.c_2.class,
                r_2.class);
    }

    public Spanned renderToSpanned(Object id, String text, TextView context, Html.ImageGetter imageGetter) {
        // The steps run in order: HTML to spans, then post renderers, then trimming, then wrapping
        // in a SpannableString.
        return SpannableString.valueOf(StringUtils.trimSequence(applyPostRenderers(id, toSpanned(text, imageGetter), context)));
    }

    public String renderText(Object id, String text) {
        boolean logging = isLoggingEnabled();
        long totalStart = logging ? System.nanoTime() : 0L;

        // Processors run in the order they were added, each on the previous output. A throwing
        // processor is logged, and the text stays as it was before it.
        for (MarkdownRenderer.TextProcessor processor : preProcessors) {
            try {
                long stepStart = logging ? System.nanoTime() : 0L;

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
            // The total-time preview shows the rendered HTML, not the input text.
            logTotalTime(totalStart, rendered);
        }

        return rendered;
    }

    public BaseMarkdownRenderer(boolean preserveLinkText, boolean useBlockquotes) {
        // Both flags must be set before createRenderer reads them. preserveLinkText feeds
        // autoLinks, and useBlockquotes feeds allowTaskLists.
        allowTaskLists = useBlockquotes;
        autoLinks = preserveLinkText;
        dh.a_2 classifier = eh.b_2.d();

        htmlRenderer = createRenderer(classifier);
        markdownParser = createParser(classifier);
    }
}
