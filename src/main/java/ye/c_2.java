/*
 * Extends g_2 with method j, which maps one int to another.
 */
package ye;

public interface c_2 extends g_2 {
    int j(int value);
}
