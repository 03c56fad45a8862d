package app.account7;

/**
 * AccountKeyListener implementation that ignores all events.
 */
public class DefaultAccountKeyListener implements AccountKeyListener {
    /**
     * Does nothing for any key, null included. Use it where a listener is required but no reaction
     * is wanted.
     */
    @Override
    public void onAccountKey(String accountKey) {
    }
}
