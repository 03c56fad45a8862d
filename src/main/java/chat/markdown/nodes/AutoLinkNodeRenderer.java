package chat.markdown.nodes;

import java.util.Collections;
import java.util.Set;

import org.commonmark.node.Node;
import org.commonmark.node.Text;
import org.commonmark.renderer.html.HtmlNodeRendererContext;

/**
 * Used when links are not made from bare addresses: text is written as it stands.
 */
public class AutoLinkNodeRenderer extends ContainerNodeRenderer {
    public AutoLinkNodeRenderer(HtmlNodeRendererContext context) {
        super(context);
    }

    @Override
    public Set<Class<? extends Node>> getNodeTypes() {
        return Collections.singleton(Text.class);
    }

    @Override
    public void render(Node node) {
        html.text(((Text) node).getLiteral());
    }
}
