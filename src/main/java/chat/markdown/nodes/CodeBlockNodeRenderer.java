/*
 * Renders both code block kinds the same way: it takes the literal, drops one trailing newline and
 * writes the rest as escaped text inside pre and codeblock tags.
 */
package chat.markdown.nodes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.IndentedCodeBlock;
import org.commonmark.node.Node;
import org.commonmark.renderer.NodeRenderer;
import org.commonmark.renderer.html.HtmlNodeRendererContext;
import org.commonmark.renderer.html.HtmlWriter;

/**
 * Fenced and indented code blocks as pre/codeblock holding the code as written; the message list
 * splits a rendered body at the codeblock tags.
 */
public class CodeBlockNodeRenderer implements NodeRenderer {
    private final HtmlWriter html;

    public CodeBlockNodeRenderer(HtmlNodeRendererContext context) {
        this.html = context.getWriter();
    }

    @Override
    public Set<Class<? extends Node>> getNodeTypes() {
        return new HashSet<>(Arrays.asList(FencedCodeBlock.class, IndentedCodeBlock.class));
    }

    @Override
    public void render(Node node) {
        // Any node that is not fenced is cast as indented. This holds because getNodeTypes
        // registers only these two kinds.
        String literal = node instanceof FencedCodeBlock
                ? ((FencedCodeBlock) node).getLiteral() : ((IndentedCodeBlock) node).getLiteral();
        // Only one newline is dropped: "a\n\n" becomes "a\n", so the block does not end with an
        // extra empty line.
        if (literal.endsWith("\n")) {
            literal = literal.substring(0, literal.length() - 1);
        }
        // codeblock sits inside pre, and the two close in reverse order.
        html.tag("pre");
        html.tag("codeblock");
        html.text(literal);
        html.tag("/codeblock");
        html.tag("/pre");
    }
}
