/*
 * Holds the context and its writer for subclasses. It renders a node's children one by one through
 * the context, so each child uses the renderer registered for its type.
 */
package chat.markdown.nodes;

import org.commonmark.node.Node;
import org.commonmark.renderer.NodeRenderer;
import org.commonmark.renderer.html.HtmlNodeRendererContext;
import org.commonmark.renderer.html.HtmlWriter;

/**
 * A renderer that writes its node's children through the context between its own tags.
 */
abstract class ContainerNodeRenderer implements NodeRenderer {
    protected final HtmlNodeRendererContext context;
    protected final HtmlWriter html;

    protected ContainerNodeRenderer(HtmlNodeRendererContext context) {
        this.context = context;
        this.html = context.getWriter();
    }

    protected void renderChildren(Node parent) {
        Node node = parent.getFirstChild();
        while (node != null) {
            // The next sibling is read before rendering, so the walk goes on even if rendering
            // changes the current node's links.
            Node next = node.getNext();
            context.render(node);
            node = next;
        }
    }
}
