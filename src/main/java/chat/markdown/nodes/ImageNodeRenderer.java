package chat.markdown.nodes;

import java.util.Collections;
import java.util.Set;

import org.commonmark.node.Node;
import org.commonmark.node.Image;
import org.commonmark.renderer.NodeRenderer;
import org.commonmark.renderer.html.HtmlNodeRendererContext;
import org.commonmark.renderer.html.HtmlWriter;

/**
 * Images are not drawn inline: they show as a link to the image, titled by their alt text.
 */
public class ImageNodeRenderer implements NodeRenderer {
    private final HtmlNodeRendererContext context;
    private final HtmlWriter html;

    public ImageNodeRenderer(HtmlNodeRendererContext context) {
        this.context = context;
        this.html = context.getWriter();
    }

    @Override
    public Set<Class<? extends Node>> getNodeTypes() {
        return Collections.singleton(Image.class);
    }

    @Override
    public void render(Node node) {
        Image image = (Image) node;
        html.tag("a", Collections.singletonMap("href", context.encodeUrl(image.getDestination())));
        if (node.getFirstChild() != null) {
            renderChildren(node);
        } else {
            html.text(image.getDestination());
        }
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
