/*
 * A single-method callback that receives a boolean toggle value.
 */
package app.conversation2;

public interface ToggleListener {
    void onToggle(boolean value);
}
