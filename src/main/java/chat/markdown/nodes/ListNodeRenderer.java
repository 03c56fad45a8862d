/*
 * Chooses ol or ul by node type. It adds a start attribute only to an ordered list whose start
 * number is set and is not 1, then renders each item through the context and closes with the
 * matching tag.
 */
package chat.markdown.nodes;

import java.util.Collections;
import java.util.HashSet;
import java.util.Arrays;
import java.util.Set;

import org.commonmark.node.BulletList;
import org.commonmark.node.Node;
import org.commonmark.node.OrderedList;
import org.commonmark.renderer.NodeRenderer;
import org.commonmark.renderer.html.HtmlNodeRendererContext;
import org.commonmark.renderer.html.HtmlWriter;

/**
 * Bullet lists as ul and ordered lists as ol (with their start number when it is not 1).
 */
public class ListNodeRenderer implements NodeRenderer {
    private final HtmlNodeRendererContext context;
    private final HtmlWriter html;

    public ListNodeRenderer(HtmlNodeRendererContext context) {
        this.context = context;
        this.html = context.getWriter();
    }

    @Override
    public Set<Class<? extends Node>> getNodeTypes() {
        return new HashSet<>(Arrays.asList(BulletList.class, OrderedList.class));
    }

    @Override
    public void render(Node node) {
        String tag = node instanceof OrderedList ? "ol" : "ul";
        // A null start number, or 1, writes a bare tag. A start of 3 writes start="3", so the list
        // counts from 3.
        if (node instanceof OrderedList && ((OrderedList) node).getMarkerStartNumber() != null
                && ((OrderedList) node).getMarkerStartNumber() != 1) {
            html.tag(tag, Collections.singletonMap("start", String.valueOf(((OrderedList) node).getMarkerStartNumber())));
        } else {
            html.tag(tag);
        }
        // Each child's next sibling is read before the child is rendered, so the walk is not
        // thrown off by what rendering does to the current node.
        Node child = node.getFirstChild();
        while (child != null) {
            Node next = child.getNext();
            context.render(child);
            child = next;
        }
        // The close uses the tag chosen above, so the opening and closing list tags always match.
        html.tag("/" + tag);
    }
}
