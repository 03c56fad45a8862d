/*
 * Callback receiving an object value or a boolean flag, without any parameters.
 */
package app.chat.callbacks;

public interface ValueCallback {
    void onValue(Object value);
    void onFlag(boolean flag);
}
