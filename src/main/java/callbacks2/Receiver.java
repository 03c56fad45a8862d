package callbacks2;

/**
 * Declares one callback that takes any object and returns nothing.
 */
public interface Receiver {
    void accept(Object o);
}
