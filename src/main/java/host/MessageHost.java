package host;

/**
 * A screen that hosts presenters; the key is handed to each presenter bound to it.
 */
public interface MessageHost {

    String getPresenterKey();
}
