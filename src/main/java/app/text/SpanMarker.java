/*
 * Immutable name-and-index pair exposed as a ConversationObserver.
 */
package app.text;

public final class SpanMarker implements ConversationObserver {

    public final String name;
    public final int index;

    public SpanMarker(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
