/*
 * Writes a heading as "h" plus its level around its children, opening and closing with the same
 * tag name.
 */
package chat.markdown.nodes;

import java.util.Collections;
import java.util.Set;

import org.commonmark.node.Node;
import org.commonmark.node.Heading;
import org.commonmark.renderer.html.HtmlNodeRendererContext;

/**
 * Headings as h1..h6, their text inline.
 */
public class HeadingNodeRenderer extends ContainerNodeRenderer {
    public HeadingNodeRenderer(HtmlNodeRendererContext context) {
        super(context);
    }

    @Override
    public Set<Class<? extends Node>> getNodeTypes() {
        return Collections.singleton(Heading.class);
    }

    @Override
    public void render(Node node) {
        // A level-2 heading gives the tag "h2" and the closing tag "/h2". The level is used
        // exactly as the node reports it, with no range check.
        String tag = "h" + ((Heading) node).getLevel();
        html.tag(tag);
        renderChildren(node);
        html.tag("/" + tag);
    }
}
