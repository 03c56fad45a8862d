/*
 * Renders one markdown body with bold text, a link and a fenced code block through
 * UnfilteredListOptions, checks that the HTML marks a code block, and splits it on the codeblock
 * tag. The code segment keeps its HTML escaping (x &lt; 1). The text segment before it becomes a
 * Spanned whose plain text drops the markup and whose URLSpan holds the link target.
 */
package com.zalvalin.chat.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;

import app.chat.conversation.CodeBlockRenderer;
import app.chat.conversation.TaggedTextSplitter;
import app.search.render2.UnfilteredListOptions;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A message body as the conversation list renders it: markdown to HTML, code blocks split off, text to spans. */
@RunWith(RobolectricTestRunner.class)
public class MessageBodyRenderTest {
    @Test
    public void bodyRendersLinksAndSplitsCodeBlocks() {
        UnfilteredListOptions renderer = new UnfilteredListOptions(true, true);
        String html = renderer.renderText(null, "**hi** see [docs](https://example.com/d)\n\n```\nx < 1\n```");
        assertTrue(html, CodeBlockRenderer.containsCodeBlock(html));

        // Segment 1 is the code block, so segment 0 is the text before it.
        List<TaggedTextSplitter.Segment> segments = new TaggedTextSplitter("codeblock", true).splitByTag(html);
        assertTrue(segments.get(1) instanceof TaggedTextSplitter.TextSegment);
        assertEquals("x &lt; 1", segments.get(1).getText());

        // Only the text segment is turned into spans; the code segment is checked as escaped HTML
        // above.
        Spanned text = renderer.renderToSpanned(null, segments.get(0).getText(), null, null);
        assertTrue(text.toString(), text.toString().startsWith("hi see docs"));
        assertEquals("https://example.com/d", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
    }
}
