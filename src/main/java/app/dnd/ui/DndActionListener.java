package app.dnd.ui;

/**
 * Callbacks for a confirmed do-not-disturb choice and for a request to deactivate it.
 */
public interface DndActionListener {
    void onConfirm();

    void confirmDeactivateDnd();
}
