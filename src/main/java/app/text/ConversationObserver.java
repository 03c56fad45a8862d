package app.text;

/**
 * Marks an object that is put on text as a span and only carries data.
 */
public interface ConversationObserver {
}
