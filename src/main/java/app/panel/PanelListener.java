package app.panel;

public interface PanelListener {

    /**
     * animate says whether the switch to newMode should be animated.
     */
    void onPanelModeChanged(int newMode, boolean animate);

    boolean isPanelOpen();
}
