/*
 * Cuts a string into alternating segments around every pair of a given tag. Text outside the pairs
 * becomes CodeSegment (type 2), and text between an opening and a closing tag becomes TextSegment
 * (type 1). Segments keep their raw text; a TextSegment built with trimBr drops one trailing "<br
 * />" only when it is read.
 */
package app.chat.conversation;

import java.util.ArrayList;
import java.util.List;

public class TaggedTextSplitter {
    /**
     * Six characters, used to cut a single trailing break tag.
     */
    private static final int BR_TAG_LENGTH = "<br />".length();
    private final String tag;
    private final boolean trimBr;

    public static class CodeSegment extends Segment {
        CodeSegment(String text) {
            super(text);
        }

        @Override // app.chat.conversation.TaggedTextSplitter.Segment
        public int getType() {
            return 2;
        }
    }

    public static abstract class Segment {
        final String text;

        Segment(String text) {
            this.text = text;
        }

        public String getText() {
            return this.text;
        }

        abstract int getType();
    }

    public static class TextSegment extends Segment {
        private final boolean trimBr;

        TextSegment(String text, boolean trimBr) {
            super(text);
            this.trimBr = trimBr;
        }

        @Override // app.chat.conversation.TaggedTextSplitter.Segment
        public String getText() {
            // Only one break is removed: "x<br /><br />" reads as "x<br />".
            return (this.trimBr && this.text.endsWith("<br />")) ? this.text.substring(0, this.text.length() - TaggedTextSplitter.BR_TAG_LENGTH) : super.getText();
        }

        @Override // app.chat.conversation.TaggedTextSplitter.Segment
        public int getType() {
            return 1;
        }
    }

    public TaggedTextSplitter(String tag, boolean trimBr) {
        this.tag = tag;
        this.trimBr = trimBr;
    }

    static int getBrTagLength() {
        return BR_TAG_LENGTH;
    }

    /**
     * Example with tag "pre": "a<pre>b</pre>c" gives code "a", text "b", code "c". An empty string
     * gives one empty code segment. "a<pre>b" with no closing tag gives code "a<pre>b" followed by
     * an empty code segment.
     */
    public List<Segment> splitByTag(String text) {
        ArrayList segments = new ArrayList();
        String openTag = "<" + this.tag + ">";
        String closeTag = "</" + this.tag + ">";
        int start = 0;
        while (true) {
            int openIndex = text.indexOf(openTag, start);
            if (openIndex == -1) {
                // after an unclosed tag, start lies past the end and nothing is left
                segments.add(new CodeSegment(text.substring(Math.min(start, text.length()), text.length())));
                return segments;
            }
            // The close tag is searched from the opening tag, so the first closing tag after it
            // ends the pair and nesting is not tracked.
            int closeIndex = text.indexOf(closeTag, openIndex);
            if (closeIndex == -1) {
                segments.add(new CodeSegment(text.substring(start)));
                closeIndex = text.length();
            } else {
                segments.add(new CodeSegment(text.substring(start, openIndex)));
                segments.add(new TextSegment(text.substring(openTag.length() + openIndex, closeIndex), this.trimBr));
            }
            // The next search resumes after the closing tag, so text inside a pair is never
            // scanned for further opening tags.
            start = closeTag.length() + closeIndex;
        }
    }
}
