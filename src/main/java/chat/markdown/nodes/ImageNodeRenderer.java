package chat.markdown.nodes;

import java.util.Collections;
import java.util.Set;

import org.commonmark.node.Node;
import org.commonmark.node.Image;
import org.commonmark.renderer.html.HtmlNodeRendererContext;

/**
 * Images are not drawn inline: they show as a link to the image, titled by their alt text.
 */
public class ImageNodeRenderer extends ContainerNodeRenderer {
    public ImageNodeRenderer(HtmlNodeRendererContext context) {
        super(context);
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
}
