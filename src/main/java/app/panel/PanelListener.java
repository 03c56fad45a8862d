/*
 * Loads a page for a new panel mode and reports whether the panel is open.
 */
package app.panel;

public interface PanelListener {

    void loadPage(int newMode, boolean animate);

    boolean isPanelOpen();
}
