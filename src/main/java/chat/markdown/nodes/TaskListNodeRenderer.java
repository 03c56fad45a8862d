package chat.markdown.nodes;

import java.util.Collections;
import java.util.Set;

import org.commonmark.node.Node;
import org.commonmark.node.ListItem;
import org.commonmark.renderer.NodeRenderer;
import org.commonmark.renderer.html.HtmlNodeRendererContext;
import org.commonmark.renderer.html.HtmlWriter;

/**
 * Used when task lists are off: a list item is a plain item, its "[ ]" or "[x]" kept as text.
 */
public class TaskListNodeRenderer implements NodeRenderer {
    private final HtmlNodeRendererContext context;
    private final HtmlWriter html;

    public TaskListNodeRenderer(HtmlNodeRendererContext context) {
        this.context = context;
        this.html = context.getWriter();
    }

    @Override
    public Set<Class<? extends Node>> getNodeTypes() {
        return Collections.singleton(ListItem.class);
    }

    @Override
    public void render(Node node) {
        html.tag("li");
        renderChildren(node);
        html.tag("/li");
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
