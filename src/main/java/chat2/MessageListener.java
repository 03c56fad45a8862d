/*
 * Listener for typed events and text, with a check on whether a given string is supported.
 */
package chat2;

import permission.PermissionRequest;

public interface MessageListener {
    void onEvent(int type, PermissionRequest.Callback event);

    void onText(int type, String text);

    boolean isSupported(String what);
}
