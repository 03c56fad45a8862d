/*
 * A callback pair for a refresh request and a cancel, neither taking any arguments.
 */
package main;

public interface ActionListener {
    void onRefresh();

    void onCancel();
}
