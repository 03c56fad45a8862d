package host;

/**
 * Implemented by a host activity that reloads its content when a list asks it to.
 */
public interface CancelListener {
    void onCancel();
}
