/*
 * Renders a chat message's pre-split segments into a container, one inflated view per segment, and
 * offers a quick check for whether raw message HTML holds a code block. Segments of type 2 get the
 * code layout, a theme-resolved text color, clickable spans and the options object's span
 * renderer. All other types go through TextFormatter and the text layout with a surface
 * background. The container is cleared on every call, so each call must render the whole message
 * again.
 */
package app.chat.conversation;

import app.cards.ChatMessageItem;
import app.search.render2.UnfilteredListOptions;
import app.ui.util.ThemeUtils;
import theme.color.ColorExtensionsKt;
import K4.b_2;
import logging.Logger;
import links.ClickableMovementMethod;
import app.text.TextFormatter;

import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.zalvalin.chat.ui.RootHotspotTouchListener;

public class CodeBlockRenderer {
    private final int codeLayoutId;
    private final LayoutInflater inflater;
    private final int textLayoutId;

    public CodeBlockRenderer(LayoutInflater layoutInflater, int textLayoutId, int codeLayoutId) {
        this.inflater = layoutInflater;
        this.textLayoutId = textLayoutId;
        this.codeLayoutId = codeLayoutId;
    }

    /**
     * A plain substring test for either opening pair; a null string throws instead of returning
     * false.
     */
    public static boolean containsCodeBlock(String str) {
        return str.contains("<pre><code>") || str.contains("<pre><codeblock>");
    }

    public void renderCodeBlocks(View view, ViewGroup viewGroup, UnfilteredListOptions unfilteredListOptions, ChatMessageItem chatMessageItem, Html.ImageGetter imageGetter) {
        // Clearing happens before the null check, so a message without segments leaves the
        // container empty rather than showing views from an earlier message.
        viewGroup.setVisibility(0);
        viewGroup.removeAllViews();
        List<TaggedTextSplitter.Segment> list = chatMessageItem.codeBlocks;
        if (list == null) {
            Logger.warn("Code blocks were null for message %d. They probably shouldn't have been", Long.valueOf(chatMessageItem.id));
            return;
        }
        Resources.Theme theme = view.getContext().getTheme();
        for (TaggedTextSplitter.Segment segment : list) {
            View inflate;
            TextView textView;
            CharSequence text;
            // Type 2 is what TaggedTextSplitter's CodeSegment reports, and that class holds the
            // text outside the tag pairs.
            if (segment.getType() == 2) {
                int textColor = ThemeUtils.resolveThemeInt(theme, chatMessageItem.getTextColorAttr());
                // Inflated without attaching, so the view joins the container only after its text
                // is set, which keeps segment order.
                View codeView = this.inflater.inflate(this.codeLayoutId, viewGroup, false);
                TextView codeTextView = (TextView) codeView.findViewById(2131361926);
                codeTextView.setTextColor(textColor);
                codeTextView.setMovementMethod(ClickableMovementMethod.getInstance());
                codeTextView.setOnTouchListener(new RootHotspotTouchListener(view));
                CharSequence formatted = unfilteredListOptions.renderToSpanned(chatMessageItem, segment.getText(), codeTextView, imageGetter);
                // An empty rendered code segment still gets its view added, only with its
                // visibility changed; empty plain segments below are skipped entirely.
                if (formatted.length() == 0) {
                    codeTextView.setVisibility(8);
                }
                inflate = codeView;
                textView = codeTextView;
                text = formatted;
            } else {
                CharSequence formatted = TextFormatter.format(segment.getText());
                if (formatted.length() == 0) {
                    continue;
                }
                View textBlockView = this.inflater.inflate(this.textLayoutId, viewGroup, false);
                ColorExtensionsKt.applyBackground(textBlockView, 2131230859, b_2.SURFACE_1);
                textView = (TextView) textBlockView.findViewById(2131361926);
                inflate = textBlockView;
                text = formatted;
            }
            textView.setText(text);
            viewGroup.addView(inflate);
        }
    }
}
