/*
 * Writes a blockquote open tag, then the node's children through the shared context so that nested
 * nodes use their own renderers, then the close tag.
 */
package chat.markdown.nodes;

import java.util.Collections;
import java.util.Set;

import org.commonmark.node.Node;
import org.commonmark.node.BlockQuote;
import org.commonmark.renderer.html.HtmlNodeRendererContext;

/**
 * Block quotes as a blockquote element around their content.
 */
public class BlockQuoteNodeRenderer extends ContainerNodeRenderer {
    public BlockQuoteNodeRenderer(HtmlNodeRendererContext context) {
        super(context);
    }

    @Override
    public Set<Class<? extends Node>> getNodeTypes() {
        return Collections.singleton(BlockQuote.class);
    }

    @Override
    public void render(Node node) {
        html.tag("blockquote");
        // The children go between the tags, so an empty quote still produces an empty blockquote
        // element.
        renderChildren(node);
        html.tag("/blockquote");
    }
}
