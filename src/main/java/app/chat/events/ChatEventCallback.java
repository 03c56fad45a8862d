package app.chat.events;

/**
 * Both callbacks identify the event by a long id: one delivers a boolean, the other a count.
 */
public interface ChatEventCallback {
    /**
     * Callback for boolean chat events.
     */
    void onFlagChanged(long event, boolean value);

    /**
     * Callback for numeric chat events.
     */
    void onCountChanged(long event, long count);
}
