/*
 * Extends qe.b_2 with a boolean method d taking one value.
 */
package ye;

public interface a_2 extends qe.b_2 {
    boolean d(Object value);
}
