/*
 * Declares four operations: a returning Object, clear, boolean g, isEmpty.
 */
package ye;

public interface g_2 {
    Object a();

    void clear();

    boolean g(Object value);

    boolean isEmpty();
}
