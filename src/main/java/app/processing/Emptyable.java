package app.processing;

/**
 * A model store that can tell whether it holds anything and be emptied.
 */
public interface Emptyable {

    boolean isEmpty2();

    void reset();
}
