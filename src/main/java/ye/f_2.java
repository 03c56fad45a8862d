/*
 * Restates g_2's method a() with the same Object return type.
 */
package ye;

public interface f_2 extends g_2 {
    @Override
    Object a();
}
