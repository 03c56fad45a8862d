/*
 * Single-method callback through which each message is delivered as one String.
 */
package ui.message;

public interface MessageSink {
    void onMessage(String digest);
}
