/*
 * Writes an anchor whose href is the link destination, encoded through the context, with the
 * link's children rendered as its content.
 */
package chat.markdown.nodes;

import java.util.Collections;
import java.util.Set;

import org.commonmark.node.Node;
import org.commonmark.node.Link;
import org.commonmark.renderer.html.HtmlNodeRendererContext;

/**
 * Links as anchors to their destination.
 */
public class LinkNodeRenderer extends ContainerNodeRenderer {
    public LinkNodeRenderer(HtmlNodeRendererContext context) {
        super(context);
    }

    @Override
    public Set<Class<? extends Node>> getNodeTypes() {
        return Collections.singleton(Link.class);
    }

    @Override
    public void render(Node node) {
        Link link = (Link) node;
        // The destination passes through the context's URL encoding before use. The link's title
        // is not written.
        html.tag("a", Collections.singletonMap("href", context.encodeUrl(link.getDestination())));
        renderChildren(node);
        html.tag("/a");
    }
}
