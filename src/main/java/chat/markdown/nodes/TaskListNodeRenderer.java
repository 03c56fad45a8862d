package chat.markdown.nodes;

import java.util.Collections;
import java.util.Set;

import org.commonmark.node.Node;
import org.commonmark.node.ListItem;
import org.commonmark.renderer.html.HtmlNodeRendererContext;

/**
 * Used when task lists are off: a list item is a plain item, its "[ ]" or "[x]" kept as text.
 */
public class TaskListNodeRenderer extends ContainerNodeRenderer {
    public TaskListNodeRenderer(HtmlNodeRendererContext context) {
        super(context);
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
}
