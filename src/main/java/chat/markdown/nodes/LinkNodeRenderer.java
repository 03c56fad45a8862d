package chat.markdown.nodes;

import java.util.Collections;
import java.util.Set;

import org.commonmark.node.Node;
import org.commonmark.node.Link;
import org.commonmark.renderer.NodeRenderer;
import org.commonmark.renderer.html.HtmlNodeRendererContext;
import org.commonmark.renderer.html.HtmlWriter;

/**
 * Links as anchors to their destination.
 */
public class LinkNodeRenderer implements NodeRenderer {
    private final HtmlNodeRendererContext context;
    private final HtmlWriter html;

    public LinkNodeRenderer(HtmlNodeRendererContext context) {
        this.context = context;
        this.html = context.getWriter();
    }

    @Override
    public Set<Class<? extends Node>> getNodeTypes() {
        return Collections.singleton(Link.class);
    }

    @Override
    public void render(Node node) {
        Link link = (Link) node;
        html.tag("a", Collections.singletonMap("href", context.encodeUrl(link.getDestination())));
        renderChildren(node);
        html.tag("/a");
    }

    private void renderChildren(Node parent) {
        Node node = parent.getFirstChild();
        while (node != null) {
            Node next = node.getNext();
            context.render(node);
            node = next;
        }
    }
}
